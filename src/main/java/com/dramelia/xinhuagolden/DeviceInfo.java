package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * What the SDK parts tell about the device and the app's setup.
 */
final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * True once the SDK has the app's context and key.
     */
    static boolean isReady() {
        return AppConfig.appContext != null && !TextUtils.isEmpty(AppConfig.appKey);
    }

    /**
     * No advertising-id provider is linked into this app, so there is none to report.
     */
    static String getAdId() {
        return null;
    }

    /**
     * The report server's address comes only from the SDK's own tables, so there is no default.
     */
    static String getDefaultServerUrl() {
        return null;
    }

    /**
     * Any meta-data type comes back as its toString(). defValue is returned when there is no
     * meta-data, no such key or no such package.
     */
    static String getMetaValue(Context context, String key, String defValue) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? defValue : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The SIM's operator code (MCC and MNC).
     */
    static String getProviderId() {
        // Needs AppConfig.appContext to be set.
        return telephony(AppConfig.appContext).getSimOperator();
    }

    /**
     * The Android user the app runs as.
     */
    static String getUserId() {
        // Android gives each user a block of 100000 uids, so uid 1010123 is user 10.
        return String.valueOf(android.os.Process.myUid() / 100000);
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The SIM's subscriber id, or "" when the app may not read it.
     */
    static String getSimId(Context context) {
        try {
            String id = telephony(context).getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // Thrown when the phone-state permission is missing.
            return "";
        }
    }

    static String getTagHash() {
        // Every device of the same build gives the same value.
        return StringUtils.digest(Build.FINGERPRINT);
    }

    static String getDeviceSummary(Context context) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // For example "maker,model,release,1080*2340", with width first.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE + ","
                + screen.widthPixels + "*" + screen.heightPixels;
    }

    /**
     * 1 while the screen is on, else 0.
     */
    static byte loadStatus(Context context) {
        // isInteractive needs API 20 or later.
        return (byte) (((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive() ? 1 : 0);
    }
}
