/*
 * Appends each field, in call order, to a heap buffer whose capacity is fixed at construction.
 * writeU16At can patch a value at a fixed offset later without moving the write position, and
 * toByteArray returns only the bytes written so far.
 */
package com.dramelia.xinhuagolden;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Writes a push packet's fields, big-endian, into a buffer of fixed size.
 */
final class PacketWriter {
    private final ByteBuffer buffer;

    PacketWriter(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    void writeU8(int value) {
        buffer.put((byte) value);
    }

    void writeU16(int value) {
        buffer.putShort((short) value);
    }

    /**
     * Only the low 32 bits are kept, so 4294967296 is written as zero.
     */
    void writeU32(long value) {
        buffer.putInt((int) value);
    }

    void writeU64(long value) {
        buffer.putLong(value);
    }

    /**
     * The length (16 bits), then the bytes.
     */
    void writeBytes(byte[] bytes) {
        writeU16(bytes.length);
        buffer.put(bytes);
    }

    void writeU16At(int value, int offset) {
        buffer.putShort(offset, (short) value);
    }

    int position() {
        return buffer.position();
    }

    byte[] toByteArray() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
