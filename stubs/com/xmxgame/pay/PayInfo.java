// Stand-in for the TV store's pay SDK, a billing service that no registry serves:
// an order, with only the members that MainActivity calls.
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {

	JSONObject customData;
	String notifyUrl;
	String name;
	int quantity;
	double price;
	int payWay;
	String callbackOrderID;

	public void setCustomData(JSONObject customData) {
		this.customData = customData;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPay_Way(int payWay) {
		this.payWay = payWay;
	}

	public String getCallbackOrderID() {
		return callbackOrderID;
	}
}
