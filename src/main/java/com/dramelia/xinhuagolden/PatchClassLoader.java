package com.dramelia.xinhuagolden;

import dalvik.system.DexFile;

/**
 * Loads a class from the patch dex first, and from the parent when the dex lacks it.
 */
final class PatchClassLoader extends ClassLoader {
    private DexFile dexFile;

    PatchClassLoader(ClassLoader parent) {
        super(parent);
    }

    void setDexFile(DexFile dexFile) {
        this.dexFile = dexFile;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Checked first so that a class this loader already defined is not defined again, which
        // would throw.
        Class<?> loaded = findLoadedClass(name);
        if (loaded == null && dexFile != null) {
            loaded = dexFile.loadClass(name, this);
        }
        // Before setDexFile, or when the dex lacks the class, the class comes from the parent.
        return loaded != null ? loaded : super.loadClass(name, resolve);
    }
}
