/*
 * External-storage paths computed once at class load, each ending in a slash so file names can be
 * appended.
 */
package com.dramelia.xinhuagolden;

import android.os.Environment;

public class StoragePaths {
    public static final String storageRoot = Environment.getExternalStorageDirectory() + "/";
    public static final String imageCacheDir = storageRoot + "cache/image/";
}
