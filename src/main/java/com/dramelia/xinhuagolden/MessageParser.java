package com.dramelia.xinhuagolden;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

final class MessageParser {

    private MessageParser() {
    }

    /**
     * Reads a push server packet: the header as PacketWriter writes it (length 16 bits, version 8,
     * command 8, request id 64, sequence 32, uid 64), then the result code (16 bits) and the
     * command's fields, strings as PacketWriter.writeBytes writes them. Null for an unknown command
     * or a short packet.
     */
    static ServerMessage parse(byte[] packet) {
        ByteBuffer in = ByteBuffer.wrap(packet);
        try {
            // Offset 3 is the command byte, after the length (2 bytes) and the version (1).
            in.position(3);
            int command = in.get();
            // Skips the request id (8 bytes) and the sequence (4), so the uid starts at 4 + 8 + 4
            // = 16.
            in.position(16);
            long uid = in.getLong();
            int code = in.getShort();
            switch (command) {
                case 0:
                    // Java evaluates arguments left to right, so the strings are read in packet
                    // order: masterUid, sessionId128, sharedKey.
                    return new LoginResponse(code, uid, readString(in), readString(in), readString(in));
                case 1:
                    return new ReportResponse(code, in.getInt(), in.getInt());
                default:
                    return null;
            }
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    private static String readString(ByteBuffer in) {
        // The length is unsigned, 0 to 65535; a length running past the packet's end underflows,
        // and parse returns null.
        byte[] bytes = new byte[in.getShort() & 0xffff];
        in.get(bytes);
        return new String(bytes);
    }
}
