// Stand-in for the JPush client (not served by the registry): records the alias and answers
// success (code 0) on the main looper, asynchronously like the real push service.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    private static String lastAlias;

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        lastAlias = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /** The alias of the last setAliasAndTags call, for tests. */
    public static String getLastAlias() {
        return lastAlias;
    }
}
