package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK parts' settings and the facts about the app and its registration they share; the app
 * facts are filled from the package manager, and added to a report.
 */
final class AppConfig {
    static Context appContext;
    static String appKey;
    static String packageName;
    static int versionCode;
    static String customChannel;
    static String deviceId;
    static long juid;
    static String masterUid;

    private AppConfig() {
    }

    /**
     * Runs its body only once, while packageName is still null, and appContext must be set first.
     * If the package is not found, versionCode stays 0.
     */
    static synchronized void init() {
        if (packageName == null) {
            packageName = appContext.getPackageName();
            try {
                versionCode = appContext.getPackageManager()
                        .getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    /**
     * Calls init first so the report always has the package. A null channel leaves its key out.
     */
    static void fillCommonInfo(JSONObject report) throws JSONException {
        init();
        report.put("package", packageName);
        report.put("version_code", versionCode);
        report.put("channel", customChannel);
    }
}
