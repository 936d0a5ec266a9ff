/*
 * Thin pass-through to android.util.Log: the caller's tag and message go straight to the matching
 * level, and the three-argument debug adds the throwable's stack trace.
 */
package com.dramelia.xinhuagolden;

import android.util.Log;

/**
 * Log of the SDK parts (analytics, push, location, HTTP), one method per level.
 */
final class Logger {

    private Logger() {
    }

    static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    static void logDebug(String tag, String message, Throwable thrown) {
        Log.d(tag, message, thrown);
    }

    static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
