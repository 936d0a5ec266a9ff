// Stand-in for the JPush client's alias/tags result callback (not served by the registry).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
