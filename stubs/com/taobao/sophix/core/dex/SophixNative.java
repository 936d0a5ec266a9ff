// Stand-in for Sophix's native method replacement (a native library, not served by the registry): its
// setup answers ready, and a replacement, which only ART's native hook can make, throws.
package com.taobao.sophix.core.dex;

import java.lang.reflect.Member;

public final class SophixNative {

    private SophixNative() {
    }

    public static boolean initHotNative() {
        return true;
    }

    public static void replaceMethod(Member original, Member replacement) {
        throw new UnsupportedOperationException("no native method replacement for " + original);
    }
}
