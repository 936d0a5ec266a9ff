package com.dramelia.xinhuagolden;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push connection's saved state: the last good server address, the registration and the
 * report schedule.
 */
final class PrefsStore {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day.
     */
    private static final long CONFIG_MAX_AGE_MILLIS = 24 * 3600 * 1000L;

    private PrefsStore() {
    }

    private static long getLong(String key) {
        return PreferenceHelper.getInstance().getLong(AppConfig.appContext, key, 0);
    }

    private static void putLong(String key, long value) {
        PreferenceHelper.getInstance().putLong(AppConfig.appContext, key, value);
    }

    private static String getString(String key) {
        return PreferenceHelper.getInstance().getString(AppConfig.appContext, key, null);
    }

    private static void putString(String key, String value) {
        PreferenceHelper.getInstance().putString(AppConfig.appContext, key, value);
    }

    static String getSavedIp() {
        return getString("push_ip");
    }

    static int getSavedPort() {
        // Stored as a long; 0 before saveIpPort has run.
        return (int) getLong("push_port");
    }

    static void saveIpPort(String ip, int port) {
        putString("push_ip", ip);
        putLong("push_port", port);
    }

    /**
     * True when the network type differs from the one seen last time; remembers the new one.
     */
    static boolean hasNetworkChanged(String networkType) {
        // With nothing saved, equals(null) is false, so the first call counts as a change.
        boolean changed = !networkType.equals(getString("push_network"));
        putString("push_network", networkType);
        return changed;
    }

    static boolean needsServerQuery() {
        // With no saved time the difference is the full epoch time, so the first call is true; a
        // clock set back keeps it false until a day has passed.
        return System.currentTimeMillis() - getLong("push_config_time") > CONFIG_MAX_AGE_MILLIS;
    }

    static void markServerConfigUpdated() {
        putLong("push_config_time", System.currentTimeMillis());
    }

    /**
     * The last good address as a server config, or null before there is one.
     */
    static String getCachedServerConfig() {
        try {
            // The port falls back to 0 if only the ip was saved.
            return getSavedIp() == null ? null
                    : new JSONObject().put("ip", getSavedIp()).put("port", getSavedPort()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    static ConnectMode getConnectMode(Context context) {
        // Defaults to KEEP_ALIVE; a stored name that matches no constant throws
        // IllegalArgumentException.
        return ConnectMode.valueOf(PreferenceHelper.getInstance()
                .getString(context, "push_mode", ConnectMode.KEEP_ALIVE.name()));
    }

    static void setConnectMode(Context context, ConnectMode mode) {
        PreferenceHelper.getInstance().putString(context, "push_mode", mode.name());
    }

    /**
     * A new id for each request, counting up across runs.
     */
    static synchronized long getRequestId() {
        // synchronized keeps two threads from getting the same id; the first id is 1.
        long id = getLong("push_request_id") + 1;
        putLong("push_request_id", id);
        return id;
    }

    static void saveRegisterCode(Context context, int code) {
        PreferenceHelper.getInstance().putLong(context, "push_register_code", code);
    }

    /**
     * The shared key is kept by ServiceBridge.saveSharedKey, for PacketCipher.
     */
    static void saveRegistration(long uid, String masterUid, String registrationId, String sharedKey, String appKey) {
        putLong("push_uid", uid);
        putString("push_master_uid", masterUid);
        putString("push_registration_id", registrationId);
        putString("push_app_key", appKey);
    }

    static long getUid() {
        return getLong("push_uid");
    }

    static String getClientId() {
        return getString("push_registration_id");
    }

    /**
     * When the last report was taken, in seconds since the epoch.
     */
    static String getReportStamp() {
        // Stored in milliseconds, so 1234567 gives "1234"; "0" before any report.
        return String.valueOf(getLong("push_report_time") / 1000);
    }

    static void saveSid(int sid) {
        putLong("push_sid", sid);
    }

    static void saveReportInterval(long intervalMillis) {
        putLong("push_report_interval", intervalMillis);
        // The stamp is taken here, together with the interval.
        putLong("push_report_time", System.currentTimeMillis());
    }

    /**
     * Registered, and not stopped by a server error.
     */
    static boolean isReady() {
        // The uid is 0 until registration; clearSession stops the session without losing the uid.
        return getUid() != 0 && getLong("push_stopped") == 0;
    }

    static void clearSession() {
        // Keeps the registration and changes only the stopped flag; restoreSession undoes it.
        putLong("push_stopped", 1);
    }

    static void restoreSession() {
        putLong("push_stopped", 0);
    }
}
