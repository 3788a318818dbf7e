/*
 * Thin static wrappers over android.util.Log, where the single-argument forms log under a fixed
 * default tag.
 */
package calteno.instagram.util;

import android.util.Log;

public class Debug {

	public static void i(String tag, String messgage) {
		Log.i(tag, messgage);
	}

	public static void i(String message) {
		i("AndroidInstagram", message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String message) {
		e("AndroidInstagram", message);
	}

	/**
	 * The exception goes to standard error through printStackTrace, not into the Log entry.
	 */
	public static void e(String tag, String message, Exception e) {
		Log.e(tag, message);
		e.printStackTrace();
	}
}
