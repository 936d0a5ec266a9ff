/*
 * Checks a hot-fix manager and its dex loader under Robolectric with no patch service set up.
 * Results that come back through the callback are stored as "code info" strings in a blocking
 * queue and read with a five-second timeout. The file helper makes empty files, so cleanup and
 * odex handling can be checked by whether a file still exists afterwards.
 */
package com.dramelia.xinhuagolden;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import com.taobao.sophix.aidl.b;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotPatchTest {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * The callback may run on another thread, so results go into a blocking queue; poll returns
     * null after five seconds, which then fails the equality check.
     */
    private final b callback = (code, info, versionInfo) -> results.add(code + " " + info);
    private SophixManager manager;
    private Application app;

    @Before
    public void setUp() {
        // The manager comes from the HotfixContext singleton, so the Robolectric application is
        // set on it before each test.
        manager = HotfixContext.getInstance().getEnvironment();
        app = RuntimeEnvironment.getApplication();
        manager.application = app;
    }

    /**
     * Creates the folders, then an empty file in them, and returns that file.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        return file;
    }

    @Test
    public void sophixManagerQueriesLoadsAndCleansAsFarAsItIsSetUp() throws Exception {
        manager.queryPatchByQR("http://127.0.0.1/patch.jar", callback);
        assertEquals("2 didn't initialize hotfix sdk or initialize fail.", results.poll(5, SECONDS));
        manager.loadLocalPatch(file(app.getCacheDir(), "patch.jar").getPath(), callback);
        assertEquals("21 debuggable is false! forbid loading local patch for secure reason!", results.poll(5, SECONDS));

        File stored = file(new File(app.getFilesDir(), "hotfix/patch"), "3.jar");
        // Cleaning must delete the stored 3.jar and reset the crash count from 2 to 0, yet leave
        // the patch version at 3.
        manager.setPatchVersion(3);
        HotfixPrefs.putInt(app, "happ_crash_num", 2);
        manager.cleanPatches();
        assertFalse(stored.exists());
        assertEquals(3, HotfixPrefs.getInt(app, "hpatch_version", 0));
        assertEquals(0, HotfixPrefs.getInt(app, "happ_crash_num", 0));
    }

    @Test
    public void hotDexManagerDropsAStaleOdexThenFindsNoClassesInTheDex() throws Exception {
        HotDexManager dexManager = new HotDexManager(callback);
        File staleOdex = file(manager.getPatchLoader().getOptDir(), "hotfix-patch.odex");
        try {
            // The test requires an exception here, and fail() rejects a normal return.
            dexManager.a(file(app.getCacheDir(), "patch.jar"), true);
            fail();
        } catch (NullPointerException noClassList) {
            // DexFile's natives do nothing in this JVM, so the loaded dex has no class list to walk.
        }
        // The stale odex created above must be deleted even though the call threw.
        assertFalse(staleOdex.exists());
        assertEquals(com.taobao.sophix.core.dex.b.NOT_PATCH, dexManager.a());
    }
}
