package com.dramelia.xinhuagolden;

import com.taobao.sophix.aidl.b;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Fetches the patch that a token (a scanned patch URL) names and loads it as that version.
 */
final class PatchQuerier {

    void queryPatch(String token, int version, b callback) {
        SophixManager manager = HotfixContext.getInstance().getEnvironment();
        try {
            // Each call makes a new temp file in the cache folder.
            File patch = File.createTempFile("patch", ".jar", manager.application.getCacheDir());
            PatchLoader.copy(new URL(token).openStream(), patch);
            // false: the patch is stored for the next start, not loaded at once.
            manager.loadPatch(patch.getPath(), version, callback, false);
        } catch (IOException e) {
            // A malformed token throws MalformedURLException, which is an IOException, so it is
            // reported here too.
            CallbackHelper.report(callback, -1, "query patch failed: " + e, manager.getHotfixConfig());
        }
    }
}
