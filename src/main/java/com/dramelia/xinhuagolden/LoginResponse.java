/*
 * Holds the server's answer to a registration: MessageParser.parse builds it for command 0 from
 * the packet header's uid and three length-prefixed strings, read in the order of the fields here,
 * and each getter hands its value back unchanged.
 */
package com.dramelia.xinhuagolden;

/**
 * The answer to a device registration (command 0).
 */
final class LoginResponse extends ServerMessage {
    private final long juid;
    private final String masterUid;
    private final String sessionId128;
    private final String sharedKey;

    LoginResponse(int code, long juid, String masterUid, String sessionId128, String sharedKey) {
        super(0, code);
        this.juid = juid;
        this.masterUid = masterUid;
        this.sessionId128 = sessionId128;
        this.sharedKey = sharedKey;
    }

    long getJuid() {
        return juid;
    }

    String getMasterUid() {
        return masterUid;
    }

    String getSessionId128() {
        return sessionId128;
    }

    String getSharedKey() {
        return sharedKey;
    }
}
