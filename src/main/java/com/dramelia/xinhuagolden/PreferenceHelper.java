/*
 * A shared singleton that reads and writes long and string values in the private sdk_prefs file.
 * Every call looks the file up again from the given Context, so the helper itself holds no state.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK parts' saved values.
 */
final class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    static PreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    void putLong(Context context, String key, long value) {
        // apply writes to disk in the background, but a get that follows on the same file already
        // sees the new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
