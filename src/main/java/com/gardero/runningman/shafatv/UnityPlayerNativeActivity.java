/*
 * Shows the Unity player as the activity's whole content, creating a new UnityPlayer on every
 * onCreate.
 */
package com.gardero.runningman.shafatv;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
	}
}
