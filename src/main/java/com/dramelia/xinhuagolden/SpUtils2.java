package com.dramelia.xinhuagolden;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hot-patch parts' preferences: a: read (or, with only the application, clear), b: write.
 */
final class SpUtils2 {

    private SpUtils2() {
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences("hotfix", Context.MODE_PRIVATE);
    }

    static void a(Application application) {
        prefs(application).edit().clear().apply();
    }

    static boolean a(Application application, String key, boolean defValue) {
        return prefs(application).getBoolean(key, defValue);
    }

    static int a(Application application, String key, int defValue) {
        return prefs(application).getInt(key, defValue);
    }

    static String a(Application application, String key, String defValue) {
        return prefs(application).getString(key, defValue);
    }

    static void b(Application application, String key, int value) {
        prefs(application).edit().putInt(key, value).apply();
    }

    static void b(Application application, String key, String value) {
        prefs(application).edit().putString(key, value).apply();
    }

    static void b(Application application, String key, boolean value) {
        prefs(application).edit().putBoolean(key, value).apply();
    }
}
