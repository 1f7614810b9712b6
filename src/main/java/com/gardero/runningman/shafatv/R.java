package com.gardero.runningman.shafatv;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int app_icon = 2130837504;
	}

	public static final class string {
		/**
		 * Public Strings
		 */
		public static final int app_name = 2130903040;

	}

}
