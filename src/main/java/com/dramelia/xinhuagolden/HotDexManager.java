/*
 * Applies a dex patch at runtime by swapping method bodies. A static block decides once whether
 * the device supports this. The constructor then prepares an odex path and a PatchClassLoader
 * whose parent is the application's class loader. Loading a patch compiles it to that odex, and
 * for each class found in both the app and the patch, it hands every member marked HotReplace to
 * SophixNative.replaceMethod. The state reported by a() starts as NOT_PATCH and becomes PATCHED
 * once a(File, boolean) returns without throwing.
 */
package com.dramelia.xinhuagolden;

import android.os.Build;

import com.taobao.sophix.core.dex.SophixNative;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;

public class HotDexManager implements com.taobao.sophix.core.dex.a {
    private String optPath;

    private PatchClassLoader patchLoader;
    /**
     * Starts true and can only be cleared by the static block; shared by all instances and by
     * isDeviceSupported.
     */
    private static boolean supportsHotfix = true;
    static {
        // On API 21 or 22, a device listing arm64-v8a among its 64-bit ABIs is treated as
        // unsupported.
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            for (String abi : abis) {
                if (abi.equals("arm64-v8a")) {
                    supportsHotfix = false;
                }
            }
        }
        // The non-short-circuit & still runs the native initialisation even when the ABI check has
        // already cleared support.
        supportsHotfix = supportsHotfix & SophixNative.initHotNative();
    }
    private com.taobao.sophix.core.dex.b patchState = com.taobao.sophix.core.dex.b.NOT_PATCH;

    public HotDexManager(com.taobao.sophix.aidl.b packageCallback) {
        if (supportsHotfix) {
            // optPath and patchLoader are set only here, so when support is off they stay null and
            // loading stops at the support check.
            optPath = HotfixContext.getInstance().getEnvironment().getPatchLoader().getOptDir().getPath() + File.separator + "hotfix-patch.odex";
            android.app.Application application = HotfixContext.getInstance().getEnvironment().application;
            ClassLoader parent = application.getClassLoader();
            patchLoader = new PatchClassLoader(parent);
        } else {
            CallbackHelper.report(packageCallback, 4, "current device does't support hotfix.", HotfixContext.getInstance().getEnvironment().getHotfixConfig());
        }
    }

    private void loadDexPatch(File file) throws IOException, ClassNotFoundException, NoSuchMethodException {
        try {
            if (!supportsHotfix) {
                throw new Exception("Hot fix is not supported for this device!");
            }
            // Stays true when the odex is freshly produced, so it gets recorded after loading;
            // false when a valid existing odex is reused.
            boolean delOpt = true;
            File optFile = new File(optPath);
            if (optFile.exists()) {
                // An invalid odex is deleted so that loadDex rebuilds it, and loading aborts if
                // the delete fails.
                if (OdexUtils.isValidOdex(optFile)) {
                    delOpt = false;
                    HotLogger.info("HotDexManager", "applyPatch", "verifyOpt", "odex is legal");
                } else {
                    HotLogger.warn("HotDexManager", "applyPatch", "verifyOpt", "failed, try to delete opt file.");
                    if (!optFile.delete()) {
                        HotLogger.error("HotDexManager", "applyPatch", "verifyOpt", "failed to delete opt file.");
                        throw new Exception("verifyOpt: failed to delete opt file");
                    }
                }
            }
            long start = System.currentTimeMillis();
            DexFile dexFile = DexFile.loadDex(file.getPath(), optPath, 0);

            // The patch loader needs the dex before the patch classes are resolved through it
            // below.
            patchLoader.setDexFile(dexFile);
            HotLogger.info("HotDexManager", "applyPatch", "loadDex time consumed(ms)", System.currentTimeMillis() - start);

            if (delOpt) {
                OdexUtils.recordOdex(optFile);
            }

            Enumeration<String> entries = dexFile.entries();
            android.app.Application application = HotfixContext.getInstance().getEnvironment().application;
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                Class oldClass = null;
                try {
                    // A class the app loader cannot load is new in the patch and has nothing to
                    // replace, so it is skipped; loading with initialize true also runs the
                    // original's static initialisers.
                    oldClass = Class.forName(className, true, application.getClassLoader());
                } catch (Throwable e) {
                    continue;
                }
                Class reallyClass = Class.forName(className, true, patchLoader);
                // replace constructor
                for (Constructor constructor : reallyClass.getDeclaredConstructors()) {
                    if (constructor.getAnnotation(HotReplace.class) != null) {
                        // The original is matched by parameter types mapped back to the app's
                        // classes. If it is absent, NoSuchMethodException ends the whole load.
                        Constructor oldConstructor = oldClass.getDeclaredConstructor(resolveTypes(constructor.getParameterTypes()));
                        HotLogger.info("HotDexManager", "replaceMethod", "oldConstructor=", oldConstructor, ", newConstructor=", constructor);
                        SophixNative.replaceMethod(oldConstructor, constructor);
                    }
                }
                // replace method
                for (Method method : reallyClass.getDeclaredMethods()) {
                    if (method.getAnnotation(HotReplace.class) != null) {
                        Method oldMethod = oldClass.getDeclaredMethod(method.getName(), resolveTypes(method.getParameterTypes()));
                        HotLogger.info("HotDexManager", "replaceMethod", "oldMethod=", oldMethod, " ,newMethod=", method);
                        SophixNative.replaceMethod(oldMethod, method);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including the plain Exceptions thrown above, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reloads each type by name through this class's defining loader so patch-side types map to
     * the app's copies; a name forName cannot load, such as the primitive int, keeps the original
     * type.
     */
    private Class<?>[] resolveTypes(Class<?>[] parameterTypes) {
        Class<?>[] types = new Class[parameterTypes.length];
        Class<?> type;
        for (int i = 0; i != parameterTypes.length; i++) {
            type = parameterTypes[i];
            try {
                type = Class.forName(type.getName());
            } catch (Throwable ignore) {
            }
            types[i] = type;
        }
        return types;
    }

    public static boolean isDeviceSupported() {
        HotLogger.info("HotDexManager", "sSupportThisDevice", supportsHotfix);
        return supportsHotfix;
    }

    @Override
    public com.taobao.sophix.core.dex.b a() {
        return patchState;
    }

    public void setPatchState(com.taobao.sophix.core.dex.b patchState) {
        this.patchState = patchState;
    }

    @Override
    public void a(File file, boolean shouldLoad) throws IOException, ClassNotFoundException, NoSuchMethodException {
        if (shouldLoad) {
            loadDexPatch(file);
        }
        // Reached even when shouldLoad is false, but not when loading throws.
        setPatchState(com.taobao.sophix.core.dex.b.PATCHED);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
