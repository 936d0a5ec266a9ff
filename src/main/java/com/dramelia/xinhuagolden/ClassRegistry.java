package com.dramelia.xinhuagolden;

import java.util.ArrayList;

/**
 * The classes cleaned of patches, cleaned again at each start.
 */
final class ClassRegistry {
    private static final ArrayList<Class<?>> classes = new ArrayList<>();

    private ClassRegistry() {
    }

    static synchronized void add(Class<?> klass) {
        // Duplicates are ignored, so each class appears once.
        if (!classes.contains(klass)) {
            classes.add(klass);
        }
    }

    static synchronized ArrayList<Class<?>> getClasses() {
        // Returns a copy, so callers can iterate while others add.
        return new ArrayList<>(classes);
    }
}
