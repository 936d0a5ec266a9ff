/*
 * Holds the server addresses and the page URLs built from them. The two hosts are read from string
 * resources when the class first loads, so the application instance must already exist by then.
 */
package com.dramelia.xinhuagolden;

public class AppUrls {
    /**
     * Read through the application singleton during class initialization, so
     * HuoQApplication.getInstance() must return a live instance before AppUrls is first touched.
     */
    public static String apiHost  = HuoQApplication.getInstance().getResources().getString(R.string.host);
    public static String h5Host   = HuoQApplication.getInstance().getResources().getString(R.string.h5host);
    public static String appVersion = "1.0";

    /**
     * These finals are concatenated once at class load, so later reassigning apiHost or h5Host
     * does not change them.
     */
    public static final String welcomeImageUrl = apiHost + "welcome.png";
    public static final String promptUrl = h5Host + "#/prompt";
    public static final String protocolUrl = h5Host + "#/protocol_service";
    public static final String serviceUrl = h5Host + "#/service";
    public static final String safetyUrl = h5Host + "#/safety";
    public static final String aboutUrl = h5Host + "#/about";
    public static final String usageRulesUrl = h5Host + "#/usagerules";
    public static final String changeBoxUrl = h5Host + "#/change_box";
    public static final String aboutChangeUrl = h5Host + "#/about_change";
}
