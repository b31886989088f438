package com.dalreren.perftest;

import java.nio.ByteOrder;

/**
 * Byte sink that writes multibyte data in big-endian order.
 */
public class BufferWriter extends ByteSink {

    /** Allocates the buffer and switches it to big-endian order. */
    @Override
    public void allocate(int capacity) {
        super.allocate(capacity);
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public void writeIntBigEndian(int v) {
        // Most significant byte first: 0x12345678 is written as 12 34 56 78.
        writeByte((byte) ((v >> 24) & 0xff));
        writeByte((byte) ((v >> 16) & 0xff));
        writeByte((byte) ((v >> 8) & 0xff));
        writeByte((byte) (v & 0xff));

    }

    public void writeIntLittleEndian(int v) {
        // Least significant byte first, whatever the buffer order: 0x12345678 becomes 78 56 34 12.
        writeByte((byte) ((v) & 0xff));
        writeByte((byte) ((v >> 8) & 0xff));
        writeByte((byte) ((v >> 16) & 0xff));
        writeByte((byte) ((v >> 24) & 0xff));

    }
}
