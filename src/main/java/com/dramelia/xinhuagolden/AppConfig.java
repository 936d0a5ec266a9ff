package com.dramelia.xinhuagolden;

import android.content.Context;

/**
 * The SDK parts' settings and the facts about the app and its registration they share.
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
}
