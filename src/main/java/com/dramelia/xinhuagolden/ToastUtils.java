/*
 * Shows short toasts, or a long toast that a task posted to the main thread cancels after a given
 * number of milliseconds.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示 duration 毫秒（最长 3500）
     */
    public static void show(Context context, CharSequence text, int duration) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        // Cancelling can only cut the long toast short, so a longer delay changes nothing.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, duration);
    }

}
