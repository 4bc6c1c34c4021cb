/*
 * Sends each message to the Android log at info level under the one tag Logger, which HelperTest
 * reads back.
 */
package com.brabedex.android;

import android.util.Log;

/**
 * Writes the shell's own lines to the Android log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
