package com.dramelia.xinhuagolden;

/**
 * On an uncaught exception, flags the patches to be cleaned at the next start, then hands the
 * exception on to the handler that was there before.
 */
final class CrashHandler {

    private CrashHandler() {
    }

    static void install() {
        // The handler present at install time. Installing twice chains twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Sets the flag first, since the previous handler may end the process.
                HotfixContext.getInstance().getEnvironment().setCleanFlagForNextStart();
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
