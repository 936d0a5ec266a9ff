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
            return "";
        }
    }

    public static boolean isEmpty(Object o) {
        return null == o || "".equals(o.toString());
    }

    /**
     * 生成start至end之间的随机数
     */
    public static String randomInt(int start, int end) {
        Random random = new Random();
        return String.valueOf(random.nextInt(end) % (end - start + 1) + start);
    }


    public static int getResponseCode(String str){
            int code = 0;
            try {
                URL url = new URL(str);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setConnectTimeout(8000);
                httpURLConnection.setRequestMethod("GET");
                code = httpURLConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
    }


    public static BigDecimal calculate(Object of, Object otf, String operate) throws Exception {
        BigDecimal b = null;

        if (!AppUtils.isEmpty(of) && !AppUtils.isEmpty(otf)) {
            BigDecimal b1 = new BigDecimal(of.toString());
            BigDecimal b2 = new BigDecimal(otf.toString());
            if ("+".equals(operate)) {
                b = b1.add(b2);
            } else if ("-".equals(operate)) {
                b = b1.subtract(b2);
            } else if ("*".equals(operate)) {
                b = b1.multiply(b2);
            } else if ("/".equals(operate)) {
                if (otf.equals("0")) {
                    Exception e = new Exception();
                    LogUtils.debug(e.getMessage());
                    throw e;
                }
                b = b1.divide(b2, 4, BigDecimal.ROUND_HALF_DOWN);
            }
        }
        return b;
    }

    public static Bitmap loadLogo(Context context, String bankName) {
        InputStream is = null;
        try {
            is = context.getAssets().open("img/logo/" + bankName + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        return bitmap;
    }

    /**
     * 掩去手机号中间四位
     */
    public static String maskPhone(String mobile) {
        return mobile.substring(0, 3).concat("****").concat(mobile.substring(7, mobile.length()));
    }

    /**
     * dp2px
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
