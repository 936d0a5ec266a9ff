package com.dramelia.xinhuagolden;

import com.taobao.sophix.aidl.b;

/**
 * Hands a patch result to the caller's Sophix callback, when there is one.
 */
final class CallbackHelper {

    private CallbackHelper() {
    }

    static void report(b callback, int code, String info, SophixVersionInfo versionInfo) {
        if (callback != null) {
            // A null versionInfo goes on as the text "null".
            callback.a(code, info, String.valueOf(versionInfo));
        }
    }
}
