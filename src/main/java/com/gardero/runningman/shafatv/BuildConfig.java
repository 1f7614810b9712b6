package com.gardero.runningman.shafatv;

public final class BuildConfig {
	  public final static boolean DEBUG = false;
	}
