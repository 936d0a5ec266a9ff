// Stand-in for Sophix's dex patch state (not served by the registry).
package com.taobao.sophix.core.dex;

public enum b {
    NOT_PATCH, PATCHED
}
