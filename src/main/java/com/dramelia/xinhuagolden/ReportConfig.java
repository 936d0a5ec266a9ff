/*
 * Reads report settings from preferences and keeps an environment signature used to tell whether
 * the app's identity or build has changed. The signature joins provider id, user id, package name,
 * version code, two table constants and the custom channel. isSignatureChanged compares it with
 * the saved copy and saveSignature stores the current one, so a caller that handles a change
 * should save afterwards or the check keeps returning true. Keys and constants come from this
 * class's own private string table, filled in its static block.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.text.TextUtils;

/**
 * 上报相关配置
 */
public final class ReportConfig {

    /**
     * 获取上传周期（读取值小于等于0时，使用默认上传周期60分钟）
     *
     * @return 上传周期（毫秒）
     */
    public static long getIntervalMillis() {
        // The default is 3600 * 1000 = 3,600,000 ms; a stored 0 or negative value, e.g. -5, also
        // gives 3,600,000, so the result is always positive.
        long interval = PreferenceHelper.getInstance().getLong(AppConfig.appContext, strings[0], 3600 * 1000L);
        return interval <= 0 ? (3600 * 1000L) : interval;
    }

    /**
     * 获取渠道信息
     *
     * @param context 上下文对象
     */
    public static String getChannel(Context context) {
        // Passes two table entries to DeviceInfo.getMetaValue and returns its result unchanged.
        return DeviceInfo.getMetaValue(context, strings[5], strings[4]);
    }

    /**
     * 判断环境是否已改变
     *
     * @return true 环境被修改；false 环境未被修改
     */
    public static boolean isSignatureChanged() {
        // A missing or empty saved value counts as changed, so this returns true until
        // saveSignature has stored one.
        String oldSignature = PreferenceHelper.getInstance().getString(AppConfig.appContext, strings[1], "");
        return TextUtils.isEmpty(oldSignature) || !oldSignature.equals(buildSignature());
    }

    /**
     * 保存环境特征信息
     */
    public static void saveSignature() {
        // Replaces the saved copy with the signature built now, so the next check returns false
        // until some field changes.
        PreferenceHelper.getInstance().putString(AppConfig.appContext, strings[1], buildSignature());
    }

    /**
     * Appends the fields in a fixed order, with null or empty ones contributing nothing; changing
     * the order or the set of fields alters every signature and makes the check report a change
     * until the next save.
     */
    private static String buildSignature() {
        // 构造环境特征项目
        String providerId = DeviceInfo.getProviderId();
        String userId = DeviceInfo.getUserId();
        String packageName = AppConfig.packageName;
        String versionCode = "" + AppConfig.versionCode;
        String presetTag = strings[2];
        String presetName = strings[3];
        String customChannel = AppConfig.customChannel;

        // 构造环境特征串
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(providerId) ? "" : providerId).append("");
        builder.append(TextUtils.isEmpty(userId) ? "" : userId).append("");
        builder.append(TextUtils.isEmpty(packageName) ? "" : packageName).append("");
        builder.append(TextUtils.isEmpty(versionCode) ? "" : versionCode).append("");
        builder.append(TextUtils.isEmpty(presetTag) ? "" : presetTag).append("");
        builder.append(TextUtils.isEmpty(presetName) ? "" : presetName).append("");
        builder.append(TextUtils.isEmpty(customChannel) ? "" : customChannel);

        return builder.toString();
    }

    /**
     * Private to this class and separate from PageTimeTracker.strings, so indexes used here refer
     * only to this table.
     */
    private static final String[] strings;

    // 解码字符串表
    static {
        // Same scheme as the tracker's table with its own five-value key: state runs from -1 to 4,
        // filling slots 0 to 5, and the final case publishes the array.
        String[] decoded = new String[6];
        int index = 0;
        String encoded = "";
        int state = -1;
        decodeAll:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int skipDecode;
            if (length <= 1) {
                skipDecode = 0;
            } else {
                skipDecode = 1;
            }
            while (true) {
                if (skipDecode == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 73;
                                break;
                            case 1:
                                key = 47;
                                break;
                            case 2:
                                key = 54;
                                break;
                            case 3:
                                key = 41;
                                break;
                            default:
                                key = 78;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    skipDecode = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decodeAll;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decodeAll;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decodeAll;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decodeAll;
                        case 4:
                            decoded[index] = value;
                            strings = decoded;
                            break decodeAll;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decodeAll;
                    }
                }
                skipDecode = 0;
            }
        }
    }
}
