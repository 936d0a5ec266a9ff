package com.dramelia.xinhuagolden;

import android.util.Log;

/**
 * Log of the hot-patch parts: the method name and the message parts on one line.
 */
final class HotLogger {

    private HotLogger() {
    }

    static void info(String tag, String method, Object... parts) {
        Log.i(tag, join(method, parts));
    }

    static void warn(String tag, String method, Object... parts) {
        Log.w(tag, join(method, parts));
    }

    static void error(String tag, String method, Object... parts) {
        Log.e(tag, join(method, parts));
    }

    /**
     * Parts are space-separated: ("load", "ok", 3) gives "load ok 3", and a null part prints
     * "null".
     */
    private static String join(String method, Object[] parts) {
        StringBuilder line = new StringBuilder(method);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        return line.toString();
    }
}
