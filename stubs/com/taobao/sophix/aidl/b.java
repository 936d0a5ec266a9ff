// Stand-in for Sophix's patch status callback (not served by the registry): it receives a result code,
// its message and the SDK's version info.
package com.taobao.sophix.aidl;

public interface b {

    void a(int code, String info, String versionInfo);
}
