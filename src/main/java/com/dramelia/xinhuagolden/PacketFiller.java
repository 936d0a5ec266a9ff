package com.dramelia.xinhuagolden;

/**
 * Puts fields at fixed offsets of a packet.
 */
final class PacketFiller {

    private PacketFiller() {
    }

    static void putString(byte[] packet, String value, int offset) {
        byte[] bytes = value.getBytes();
        // The bytes go in without padding or length, so the caller must leave room; writing past
        // the end throws.
        System.arraycopy(bytes, 0, packet, offset, bytes.length);
    }

    /**
     * Big-endian, four bytes.
     */
    static void putInt(byte[] packet, int value, int offset) {
        for (int i = 0; i < 4; i++) {
            // The first byte gets the top bits: 0x01020304 writes 01 02 03 04.
            packet[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }
}
