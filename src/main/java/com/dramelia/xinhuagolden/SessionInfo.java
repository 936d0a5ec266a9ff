package com.dramelia.xinhuagolden;

/**
 * The push session's packet numbering and the kind of device it speaks for.
 */
final class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();
    private int sequence;

    static SessionInfo getInstance() {
        return instance;
    }

    synchronized void setSequence(int sequence) {
        this.sequence = sequence;
    }

    synchronized short nextSerialNumber() {
        // Increments before returning, so after setSequence(5) the next is 6; the cast wraps 32767
        // + 1 to -32768.
        return (short) ++sequence;
    }

    /**
     * 1 for a tablet (smallest width 600 dp or more), 0 for a phone.
     */
    short getDeviceType() {
        // Read from the current configuration on every call.
        return (short) (AppConfig.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0);
    }
}
