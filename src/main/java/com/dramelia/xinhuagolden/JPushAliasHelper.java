/*
 * Sets the JPush alias asynchronously: setAlias posts a message to a static Handler, whose
 * handleMessage calls JPushInterface.setAliasAndTags with the alias and null tags. JPush reports
 * back through aliasCallback. On success the callback stores a flag under PrefKeys.IS_ALIAS_SET
 * through SpUtils, saying whether the alias was non-empty. On code 6002 it posts the same message
 * again 60 seconds later, so the request repeats until some other outcome; other codes are only
 * logged.
 */
package com.dramelia.xinhuagolden;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushAliasHelper {

    private static String TAG = "JPush";

    public static void setAlias(String alias) {

        // The alias rides in Message.obj and is cast back to String by the handler.
        handler.sendMessage(handler.obtainMessage(HandlerMsg.MSG_SET_ALIAS, alias));
    }

    private static final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = "" ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias(\"" + alias + "\") success" ;
                    Log.i(TAG, logs);
                    // A success with a null or empty alias stores false; any other success stores
                    // true.
                    if(TextUtils.isEmpty(alias))
                        SpUtils.put(HuoQApplication.getInstance().getApplicationContext(), PrefKeys.IS_ALIAS_SET, false);
                    else
                        SpUtils.put(HuoQApplication.getInstance().getApplicationContext(), PrefKeys.IS_ALIAS_SET, true);

                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s." ;
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    handler.sendMessageDelayed(handler.obtainMessage(HandlerMsg.MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                // Any other code leaves the stored flag unchanged and is not retried.
                default:
                    logs = "Failed with errorCode = " + code ;
                    Log.e(TAG, logs);
            }
            LogUtils.debug(logs);
        }
    };

    /**
     * Handler() binds to the Looper of the thread that initializes this class, so that thread must
     * have a Looper, and the JPush call and retries run there.
     */
    private final static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HandlerMsg.MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(HuoQApplication.getInstance().getApplicationContext(), (String) msg.obj, null,
                            aliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    // 极光推送
    private static class HandlerMsg {
        public final static int MSG_SET_ALIAS = 1001;
    }
}
