package com.dramelia.xinhuagolden;

/**
 * Keeps the log of the push server's answers to registrations and reports.
 */
final class RequestTracker {
    private static final RequestTracker instance = new RequestTracker();

    static RequestTracker getInstance() {
        return instance;
    }

    void onRegisterResult(int code) {
        // Only logs; the code is not kept.
        Logger.logInfo("RequestTracker", "register: " + code);
    }

    void onReportResult(int code) {
        Logger.logInfo("RequestTracker", "report: " + code);
    }
}
