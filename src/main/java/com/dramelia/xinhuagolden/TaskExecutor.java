package com.dramelia.xinhuagolden;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the hot-patch tasks one after another on one background thread.
 */
final class TaskExecutor {
    /**
     * One thread, so tasks never overlap and run in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    static void execute(Runnable task) {
        executor.execute(task);
    }
}
