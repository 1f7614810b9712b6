// Stand-in for the TV store's pay SDK, a billing service that no registry serves:
// it gives each order an id, logs it and closes it unpaid (state 7). It calls no address.
package com.xmxgame.pay;

import android.content.Context;
import android.util.Log;

public class XMXPayManager {

	public interface PayCallback {
		void OnStatusCallback(int state, PayInfo payinfo);
	}

	private static XMXPayManager instance;
	private int orders;

	public static synchronized XMXPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new XMXPayManager();
		}
		return instance;
	}

	public void pay(PayInfo info, PayCallback callback) {
		info.callbackOrderID = "order-" + (++orders);
		Log.i("XMXPay", info.callbackOrderID + ": " + info.name + " x" + info.quantity + " at " + info.price + " " + info.customData);
		callback.OnStatusCallback(7, info);
	}
}
