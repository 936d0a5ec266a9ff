/*
 * Unrelated static helpers for the app's screens and network checks, covering package info, number
 * handling, asset images and display units; no method keeps state, and only calculate calls
 * another helper (isEmpty).
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package manager cannot find the app's own
            // package.
            return "";
        }
    }

    public static boolean isEmpty(Object o) {
        // Only null, or an object whose text is empty, counts as empty; a string of spaces does
        // not.
        return null == o || "".equals(o.toString());
    }

    /**
     * 生成start至end之间的随机数
     */
    public static String randomInt(int start, int end) {
        Random random = new Random();
        return String.valueOf(random.nextInt(end) % (end - start + 1) + start);
    }


    public static int getResponseCode(String address){
            // Stays 0 when the URL is malformed or the connection fails, so 0 means no status was
            // received.
            int code = 0;
            try {
                URL url = new URL(address);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                // Limits only the connect phase to 8 seconds; no read timeout is set here.
                httpURLConnection.setConnectTimeout(8000);
                httpURLConnection.setRequestMethod("GET");
                code = httpURLConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
    }


    public static BigDecimal calculate(Object left, Object right, String operate) throws Exception {
        BigDecimal result = null;

        // Returns null when either operand is empty or the operator is none of + - * /;
        // non-numeric text throws NumberFormatException below.
        if (!AppUtils.isEmpty(left) && !AppUtils.isEmpty(right)) {
            BigDecimal leftValue = new BigDecimal(left.toString());
            BigDecimal rightValue = new BigDecimal(right.toString());
            if ("+".equals(operate)) {
                result = leftValue.add(rightValue);
            } else if ("-".equals(operate)) {
                result = leftValue.subtract(rightValue);
            } else if ("*".equals(operate)) {
                result = leftValue.multiply(rightValue);
            } else if ("/".equals(operate)) {
                if (right.equals("0")) {
                    Exception e = new Exception();
                    LogUtils.debug(e.getMessage());
                    throw e;
                }
                // Quotients keep four decimal places: 2 divided by 3 gives 0.6667, and 1 divided
                // by 3 gives 0.3333.
                result = leftValue.divide(rightValue, 4, BigDecimal.ROUND_HALF_DOWN);
            }
        }
        return result;
    }

    public static Bitmap loadLogo(Context context, String bankCode) {
        InputStream is = null;
        try {
            is = context.getAssets().open("img/logo/" + bankCode + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        return BitmapFactory.decodeStream(is, null, opts);
    }

    /**
     * 掩去手机号中间四位
     */
    public static String maskPhone(String mobile) {
        // Needs at least seven characters or substring throws; 13812345678 becomes 138****5678.
        return mobile.substring(0, 3).concat("****").concat(mobile.substring(7, mobile.length()));
    }

    /**
     * dp2px
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 gives 11.
        return (int) (dp * scale + 0.5f);
    }

}
