package com.dramelia.xinhuagolden;

/**
 * A push server's answer: the command it answers and its result code (0 for success).
 */
class ServerMessage {
    private final int command;
    final int code;

    /**
     * Subclasses fix the command: 0 for LoginResponse, 1 for ReportResponse, matching
     * MessageParser.
     */
    ServerMessage(int command, int code) {
        this.command = command;
        this.code = code;
    }

    int getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + command + ", code=" + code + "}";
    }
}
