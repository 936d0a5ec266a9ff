package com.dramelia.xinhuagolden;

import java.io.File;

/**
 * Remembers the odex that a patch load produced by its length and time, so that a later load can
 * tell it is still that file.
 */
final class OdexUtils {
    private static final String KEY = "hpatch_odex";

    private OdexUtils() {
    }

    static boolean isValidOdex(File odex) {
        // A signature always holds a colon, so it never equals the default; this is false until
        // recordOdex has run.
        return signature(odex).equals(HotfixPrefs.getString(HotfixContext.getInstance().getEnvironment().application, KEY, ""));
    }

    static void recordOdex(File odex) {
        HotfixPrefs.putString(HotfixContext.getInstance().getEnvironment().application, KEY, signature(odex));
    }

    private static String signature(File odex) {
        // A missing file gives "0:0".
        return odex.length() + ":" + odex.lastModified();
    }
}
