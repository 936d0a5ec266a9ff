package com.dramelia.xinhuagolden;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills AppConfig's app facts from the package manager, and adds them to a report.
 */
final class AppConfig2 {

    private AppConfig2() {
    }

    static synchronized void init() {
        if (AppConfig.packageName == null) {
            AppConfig.packageName = AppConfig.appContext.getPackageName();
            try {
                AppConfig.versionCode = AppConfig.appContext.getPackageManager()
                        .getPackageInfo(AppConfig.packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    static void fillCommonInfo(JSONObject report) throws JSONException {
        init();
        report.put("package", AppConfig.packageName);
        report.put("version_code", AppConfig.versionCode);
        report.put("channel", AppConfig.customChannel);
    }
}
