// Stand-in for ShareSDK's QQClientNotExistException (not served by the registry); the stand-in never raises it.
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {
}
