package com.dramelia.xinhuagolden;

import android.os.Build;

final class VersionInfo {

    private VersionInfo() {
    }

    /**
     * The system's version and the app's version code, joined by "|".
     */
    static String getCombined() {
        // For example, release "9" with version code 42 gives "9|42".
        return Build.VERSION.RELEASE + "|" + AppConfig.versionCode;
    }
}
