/*
 * Keeps patch files in hotfix/patch and hotfix/opt under the app's files folder. loadPatch either
 * applies a patch at once through HotDexManager or copies it into the patch folder, then reports
 * the outcome through the callback. cleanPatches removes those folders recursively, and each
 * folder lookup creates the folder again if it is absent.
 */
package com.dramelia.xinhuagolden;

import com.taobao.sophix.aidl.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the patch files under the app's files folder: loads a patch and cleans the patches out.
 */
public class PatchLoader {

    File getOptDir() {
        return dir("opt");
    }

    void cleanPatches(boolean withOpt) {
        delete(dir("patch"));
        if (withOpt) {
            delete(getOptDir());
        }
    }

    /**
     * A hot patch is loaded at once; any other is stored in the patch folder for the next start.
     */
    void loadPatch(String path, int contentVersion, b callback, boolean hotfix) {
        SophixManager manager = HotfixContext.getInstance().getEnvironment();
        File patch = new File(path);
        try {
            if (hotfix) {
                new HotDexManager(callback).a(patch, true);
            } else {
                // The file is named <contentVersion>.jar, so a second patch with the same version
                // overwrites the first.
                copy(new FileInputStream(patch), new File(dir("patch"), contentVersion + ".jar"));
            }
            // Code 1 is reported only when neither loading nor copying threw; any exception
            // reports -1 below.
            CallbackHelper.report(callback, 1, "load patch success.", manager.getHotfixConfig());
        } catch (Exception e) {
            CallbackHelper.report(callback, -1, "load patch failed: " + e, manager.getHotfixConfig());
        }
    }

    static void copy(InputStream in, File to) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private File dir(String name) {
        File dir = new File(HotfixContext.getInstance().getEnvironment().application.getFilesDir(), "hotfix/" + name);
        // Creates the folder, with any missing parents, on every lookup so callers can write into
        // it at once.
        dir.mkdirs();
        return dir;
    }

    private static void delete(File file) {
        // Depth-first, so children are removed before their folder, since File.delete fails on a
        // folder that is not empty. listFiles gives null for a plain file or a missing path, which
        // ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
