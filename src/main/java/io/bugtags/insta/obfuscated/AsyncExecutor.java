package io.bugtags.insta.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executes task in a cached thread pool.
 */
public class AsyncExecutor {

    /**
     * Grows without a limit under load. Idle threads are reused and later retired.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
