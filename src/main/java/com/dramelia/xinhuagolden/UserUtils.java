/*
 * Reads the stored user state from SpUtils' preferences file through PrefKeys names. When a key
 * was never saved, strings come back empty and booleans come back false. The exceptions are
 * getLastXitongNum and getLastHuodongNum, which give null.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;

/**
 * 读取本地保存的用户信息
 */
public class UserUtils {

    private static String getString(Context context, String key) {
        // The empty-string default makes SpUtils.get call getString, so a value saved under this
        // key with another type throws ClassCastException.
        return (String) SpUtils.get(context, key, "");
    }

    private static boolean getBoolean(Context context, String key) {
        // The Boolean default selects getBoolean, and the cast unboxes the result, which is false
        // for a missing key.
        return (Boolean) SpUtils.get(context, key, false);
    }

    public static boolean isLoggedIn(Context context) {
        return getBoolean(context, PrefKeys.IS_LOGIN);
    }

    public static String getAuthorization(Context context) {
        return getString(context, PrefKeys.AUTHORIZATION);
    }

    /**
     * 用户名，即注册、登录用的手机号
     */
    public static String getSavedUsername(Context context) {
        return getString(context, PrefKeys.USERNAME);
    }

    /**
     * 注册时填写的邀请码，设置密码时随注册请求发送
     */
    public static String getInviteId(Context context) {
        return getString(context, PrefKeys.INVITE_ID);
    }

    public static String getLastUser(Context context) {
        return getString(context, PrefKeys.LAST_USERNAME);
    }

    public static boolean isFirstLogin(Context context) {
        // False until IS_NEW_USER is saved as true.
        return getBoolean(context, PrefKeys.IS_NEW_USER);
    }

    public static boolean isRememberPassword(Context context) {
        return getBoolean(context, PrefKeys.REMEMBER_PASSWORD);
    }

    /**
     * 密码流程的来源："newLogin"、"newPwd"、"newPwds"、"forgetPayPwd"
     */
    public static String getLoginSource(Context context) {
        return getString(context, PrefKeys.LOGIN_SOURCE);
    }

    public static String getJumpHomeFlag(Context context) {
        return getString(context, PrefKeys.JUMP_HOME);
    }

    /**
     * 登录后首页是否需要刷新
     */
    public static boolean isAutoLogin(Context context) {
        // Reads the NEED_REFRESH_HOME flag, which is false until one is saved.
        return getBoolean(context, PrefKeys.NEED_REFRESH_HOME);
    }

    public static boolean needRefreshProduct(Context context) {
        return getBoolean(context, PrefKeys.NEED_REFRESH_PRODUCT);
    }

    public static boolean isGestureEnabled(Context context) {
        return getBoolean(context, PrefKeys.GESTURE_ENABLED);
    }

    public static boolean isLockOn(Context context) {
        return getBoolean(context, PrefKeys.LOCK_ON);
    }

    /**
     * 设置手势密码的用户
     */
    public static String getSavedUserId(Context context) {
        return getString(context, PrefKeys.LOCK_USER);
    }

    public static String getCouponState(Context context) {
        return getString(context, PrefKeys.COUPON_STATE);
    }

    public static String getShareBaseUrl(Context context) {
        // Returns the value stored under ICON_52_URL, or the empty string before one is saved.
        return getString(context, PrefKeys.ICON_52_URL);
    }

    public static String getRegisterType(Context context) {
        return getString(context, PrefKeys.TYPE);
    }

    /**
     * 上次首页取到的系统消息数量，没有时为 null
     */
    public static String getLastXitongNum(Context context) {
        // Goes to SpUtils.getString directly with a null default, so callers can tell a count that
        // was never saved from an empty one.
        return SpUtils.getString(context, PrefKeys.XITONG_NUM, null);
    }

    public static String getLastHuodongNum(Context context) {
        return SpUtils.getString(context, PrefKeys.HUODONG_NUM, null);
    }

    /**
     * 上次查看公告时的消息数量
     */
    public static String getSavedNoticeCount(Context context) {
        // Unlike the two counts above, a missing notice count gives the empty string.
        return getString(context, PrefKeys.NOTICE_NUM);
    }

    public static String getReadMessageIds(Context context) {
        // Returned as one stored string, which is empty before any id is saved.
        return getString(context, PrefKeys.READ_MESSAGE_IDS);
    }

}
