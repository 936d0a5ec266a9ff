package com.dramelia.xinhuagolden;

/**
 * The object the Sophix service runs the app's patches in.
 */
public interface PatchRuntime {
}
