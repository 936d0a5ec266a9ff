/*
 * Writes app log lines under the single tag HuoQ; printThrowable logs at error level with the
 * stack trace.
 */
package com.dramelia.xinhuagolden;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "HuoQ";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void printInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void printError(String msg) {
        Log.e(TAG, msg);
    }

    public static void printThrowable(Throwable tr, String msg) {
        Log.e(TAG, msg, tr);
    }

}
