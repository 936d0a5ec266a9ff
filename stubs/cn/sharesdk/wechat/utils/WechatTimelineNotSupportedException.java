// Stand-in for ShareSDK's WechatTimelineNotSupportedException (not served by the registry); the stand-in never raises it.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
