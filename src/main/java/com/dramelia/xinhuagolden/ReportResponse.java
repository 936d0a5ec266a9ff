package com.dramelia.xinhuagolden;

/**
 * The answer to a device report (command 1): the session id and the seconds until the next report.
 */
final class ReportResponse extends ServerMessage {
    private final int sid;
    /**
     * Seconds, read as a signed 32-bit int from the packet.
     */
    private final int interval;

    ReportResponse(int code, int sid, int interval) {
        super(1, code);
        this.sid = sid;
        this.interval = interval;
    }

    int getSid() {
        return sid;
    }

    int getInterval() {
        return interval;
    }
}
