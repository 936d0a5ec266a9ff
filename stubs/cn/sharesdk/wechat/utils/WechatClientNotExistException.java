// Stand-in for ShareSDK's WechatClientNotExistException (not served by the registry); the stand-in never raises it.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
