/*
 * Accepts a click only if at least 500 ms have passed since the last accepted one, keeping that
 * time in one static field shared by all callers; a rejected click does not move the window.
 */
package com.dramelia.xinhuagolden;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isValidClick() {
        System.out.println("最后一次点击时间"+lastClickTime);

        long time = System.currentTimeMillis();
        System.out.println("点击时间"+time);
        if ( time - lastClickTime < 500) {
            return false;
        }else{
            System.out.println(time - lastClickTime);
        }
        lastClickTime = time;
        return true;
    }
}
