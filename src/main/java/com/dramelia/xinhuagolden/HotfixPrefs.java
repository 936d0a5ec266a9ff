/*
 * Wraps the private "hotfix" SharedPreferences file; each method looks the file up again from the
 * given application, so nothing is cached here.
 */
package com.dramelia.xinhuagolden;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hot-patch parts' preferences.
 */
final class HotfixPrefs {

    private HotfixPrefs() {
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences("hotfix", Context.MODE_PRIVATE);
    }

    static void clear(Application application) {
        // Removes every key in the hotfix file.
        prefs(application).edit().clear().apply();
    }

    /**
     * Getters return the default when a key is missing; a key stored under another type throws
     * ClassCastException.
     */
    static boolean getBoolean(Application application, String key, boolean defValue) {
        return prefs(application).getBoolean(key, defValue);
    }

    static int getInt(Application application, String key, int defValue) {
        return prefs(application).getInt(key, defValue);
    }

    static String getString(Application application, String key, String defValue) {
        return prefs(application).getString(key, defValue);
    }

    static void putInt(Application application, String key, int value) {
        // apply updates memory at once but writes to disk in the background, so a crash right
        // after may lose the value.
        prefs(application).edit().putInt(key, value).apply();
    }

    static void putString(Application application, String key, String value) {
        prefs(application).edit().putString(key, value).apply();
    }

    static void putBoolean(Application application, String key, boolean value) {
        prefs(application).edit().putBoolean(key, value).apply();
    }
}
