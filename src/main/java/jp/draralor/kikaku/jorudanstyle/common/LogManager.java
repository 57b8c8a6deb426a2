/*
 * Sends debug, info and error messages to the Android log under one shared tag.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.util.Log;

public class LogManager {
    private static final String TAG = "JDS";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
