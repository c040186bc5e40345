/*
 * Each method passes the message to the Log call of the same level. String.valueOf turns a null
 * message into the text "null".
 */
package com.dorvimex.error.report;

import android.util.Log;

/**
 * Log wrapper: writes to android.util.Log only while Globals.isTest is set.
 */
public class AndroidLog {

	public static void e(String tag, String msg) {
		if (Globals.isTest)
			Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (Globals.isTest)
			Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (Globals.isTest)
			Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (Globals.isTest)
			Log.v(tag, String.valueOf(msg));
	}
}
