/*
 * Static helpers that return the current epoch time or format a time with SimpleDateFormat in the
 * default locale and time zone, building a new formatter on each call.
 */
package com.dramelia.xinhuagolden;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    public static String format(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // The long is autoboxed to a Long, which format(Object) takes as epoch milliseconds.
        return sdf.format(millis);
    }

    public static String formatDate(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateTime(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDayAfterTomorrow() {
        // 48 * 60 * 60 * 1000 = 172,800,000 fits in an int, so the sum is exact: a fixed 48 hours
        // ahead of now.
        Date date = new Date(System.currentTimeMillis() + 48 * 60 * 60 * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日(EEEE)");
        return sdf.format(date);
    }

}
