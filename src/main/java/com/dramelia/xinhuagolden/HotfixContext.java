/*
 * Holds one eagerly created instance per process, so every caller of getEnvironment shares the
 * same SophixManager.
 */
package com.dramelia.xinhuagolden;

/**
 * The process's hot-patch environment: its one SophixManager.
 */
final class HotfixContext {
    private static final HotfixContext instance = new HotfixContext();
    private final SophixManager environment = new SophixManager();

    static HotfixContext getInstance() {
        return instance;
    }

    SophixManager getEnvironment() {
        return environment;
    }
}
