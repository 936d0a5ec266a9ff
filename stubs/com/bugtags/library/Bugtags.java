// Stand-in for the Bugtags bug-reporting SDK (not served by the registry): its lifecycle hooks do nothing.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public final class Bugtags {

    private Bugtags() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
