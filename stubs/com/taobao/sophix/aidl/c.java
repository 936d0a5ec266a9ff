// Stand-in for Sophix's patch service (not served by the registry): it hands out the patch runtime
// the app's patches run in.
package com.taobao.sophix.aidl;

import com.dramelia.xinhuagolden.PatchRuntime;

public interface c {

    PatchRuntime a();
}
