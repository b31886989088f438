package com.dalreren.perftest;

import java.nio.ByteBuffer;

/**
 * Writes bytes into a buffer of a given capacity, allocated anew (and empty) by allocate.
 */
public class ByteSink implements RenderTarget {
    protected ByteBuffer buffer;

    public void allocate(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeByte(byte b) {
        buffer.put(b);
    }
}
