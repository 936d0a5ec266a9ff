/*
 * Reads an Android build property by reflectively invoking Build's declared getString(String),
 * returning the supplied default when the lookup fails.
 */
package io.bugtags.insta.obfuscated;

import android.os.Build;

import java.lang.reflect.Method;

public class BuildProperties {

    public static String getBuildProperty(String key, String defValue) {
        String result = defValue;
        try {
            Method get = Build.class.getDeclaredMethod("getString", String.class);
            get.setAccessible(true);
            // Any exception, including a missing method or a null result, leaves result at
            // defValue.
            result = get.invoke(null, key).toString();
        } catch (Exception e) {
        }
        return result;
    }

}
