// Stand-in for ShareSDK's entry point (not served by the registry): hands out the platforms
// and keeps the last share for tests.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    static String lastPlatformName;
    static Platform.ShareParams lastShareParams;

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        switch (name) {
            case QQ.NAME:
                return new QQ();
            case QZone.NAME:
                return new QZone();
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            default:
                return null;
        }
    }

    /** The platform name of the last share, for tests. */
    public static String getLastPlatformName() {
        return lastPlatformName;
    }

    /** The params of the last share, for tests. */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
