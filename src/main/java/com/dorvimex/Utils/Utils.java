package com.dorvimex.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

public class Utils {
	private static ToneGenerator tone;

	/** A short beep, played when a carousel or cover flow selects an item. */
	public static void playBeepSound(Context context) {
		if (tone == null) {
			tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
		}
		tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static class SDMemory {

		/** Free space of the internal storage in MB. */
		public static double getInternalFreeSpace() {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			return stat.getAvailableBytes() / (1024.0 * 1024.0);
		}
	}
}
