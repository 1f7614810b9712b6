/*
 * Replays a list of messages on one launched activity, reusing MainActivityTest's launch and send
 * helpers.
 */
package com.gardero.runningman.shafatv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays the game's scripts, sending each message of -Dmessages (comma-separated)
// to the app's launcher activity and printing the log.
@RunWith(RobolectricTestRunner.class)
public class ScriptsExample {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		MainActivity activity = MainActivityTest.launch();
		// With the property unset, split gives one empty string, so a single empty message is
		// still sent.
		for (String message : System.getProperty("messages", "").split(",")) {
			MainActivityTest.send(activity, message);
		}
	}
}
