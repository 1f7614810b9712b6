/*
 * Launches MainActivity under Robolectric from the package's launcher intent, sends it game
 * messages and checks what comes back. Replies to the game are read from the UnitySendMessage log
 * tag that the UnityPlayer stub writes, and orders from the XMXPay tag that the pay stub writes.
 * Each test starts from a newly launched activity. replies(String) clears the log first, so it
 * sees only what one message caused.
 */
package com.gardero.runningman.shafatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.XMXPayManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	/**
	 * The intent is resolved from the manifest, so the tests start from the same entry point a
	 * launcher would use.
	 */
	static Intent launcherIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	static MainActivity launch() {
		// setup() runs create, start, postCreate, resume and visible before the activity is
		// returned.
		return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
	}

	static void send(MainActivity activity, String message) {
		activity.sendToEclipse(message);
		// Idles the main looper so that anything the activity posts there has run before the logs
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private List<String> replies(String message) {
		ShadowLog.clear();
		send(activity, message);
		return replies();
	}

	private static List<String> replies() {
		// Only the "AndroidManager.AndroidLog: " prefix is removed; a reply sent to any other
		// object or method keeps its prefix.
		return logs("UnitySendMessage").stream().map(log -> log.replace("AndroidManager.AndroidLog: ", "")).collect(Collectors.toList());
	}

	@Before
	public void start() {
		activity = launch();
	}

	@Test
	public void launcherOpensMainActivityShowingTheUnityPlayer() {
		assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void buyOrdersTheItemAndAnswersUnpaid() {
		assertEquals(List.of("-1"), replies("003"));
		List<String> orders = logs("XMXPay");
		assertEquals(1, orders.size());
		// The line starts with an order id that counts up across orders, so only its fixed ending
		// is compared: name, quantity, price and custom data, in the format the pay stub logs.
		assertTrue(orders.get(0), orders.get(0).endsWith(": 150颗宝石 x1 at 15.0 {\"name\":\"me\"}"));
	}

	@Test
	@Config(shadows = PaidPayManager.class)
	public void paidPurchaseTellsTheGameTheWholeMessage() {
		// The shadow holds the callback back, so the purchase gets no reply yet. Running pending
		// later delivers state 6, and the reply is "9:::" followed by the whole original message.
		assertEquals(List.of(), replies("012:::x"));
		replies("notenoughgem");
		ShadowLog.clear();
		PaidPayManager.pending.run();
		assertEquals(List.of("9:::012:::x"), replies());
	}

	@Test
	public void refusedPurchasesMakeNoOrder() {
		assertEquals(List.of("-1"), replies("notcompletedtutorial"));
		assertEquals(List.of("-1"), replies("notenoughgem"));
		assertTrue(logs("XMXPay").isEmpty());
	}

	@Test
	public void soundCheckAnswersTwice() {
		assertEquals(List.of("soundcheck:::-1", "-1"), replies("soundcheck"));
	}

	@Test
	public void unknownCodeMakesNoOrder() {
		assertEquals(List.of("-1"), replies("026"));
		assertTrue(logs("XMXPay").isEmpty());
	}

	@Implements(XMXPayManager.class)
	public static class PaidPayManager {

		/**
		 * Static so the test can reach the callback that the shadowed instance captured; each pay
		 * call overwrites it, so only the last one is kept.
		 */
		static Runnable pending;

		@Implementation
		protected void pay(PayInfo info, XMXPayManager.PayCallback callback) {
			// Defers the callback and reports state 6, where the stub reports state 7 at once, so
			// the test decides when the payment completes.
			pending = () -> callback.OnStatusCallback(6, info);
		}
	}
}
