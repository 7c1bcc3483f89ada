/*
 * Sends debug messages to the Android log under one tag, scans byte arrays for ASCII tags, and
 * holds one Random shared by every caller.
 */
package hamster.android.sonicwingsf;

import android.util.Log;

import java.util.Random;

/**
 * Debug log, marker search in asset data, and the shared random numbers.
 */
public final class Logger {
	private static final String TAG = "sonicwingsf";

	/**
	 * One generator for the whole game. java.util.Random can be shared between threads.
	 */
	private static final Random random = new Random();

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Finds the first i >= from where the ASCII bytes of tag match data[i..] and returns
	 * i + tag.length(), the first byte after the tag. Without a match it returns data.length.
	 */
	public static int indexAfterTag(byte[] data, String tag, int from) {
		int len = tag.length();
		// A negative start is treated as 0.
		if (from < 0) {
			from = 0;
		}
		// The upper bound keeps data[i + k] in range. Example: in "abSEQx", tag "SEQ" from 0
		// matches at 2 and returns 5.
		for (int i = from; i <= data.length - len; i++) {
			int k = 0;
			// The (byte) cast compares only the low 8 bits of each char, so only ASCII tags match
			// reliably.
			while (k < len && data[i + k] == (byte) tag.charAt(k)) {
				k++;
			}
			if (k == len) {
				return i + len;
			}
		}
		return data.length;
	}

	public static int findMarker(byte[] data, String tag, int from) {
		return indexAfterTag(data, tag, from);
	}

	/**
	 * Never negative, so callers can use % n as an array index.
	 */
	public static int nextRandomInt() {
		// Clearing the sign bit matters because nextInt can return Integer.MIN_VALUE, whose
		// absolute value is still negative.
		return random.nextInt() & 0x7fffffff;
	}
}
