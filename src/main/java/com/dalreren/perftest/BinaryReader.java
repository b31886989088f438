/*
 * Decodes fixed-width integers and four-character tags from the bytes supplied by the inherited
 * readFully, in both byte orders. Each read fills a per-thread four-byte scratch array and decodes
 * it at once, so a result never depends on what later reads write into that array.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import java.io.IOException;

public class BinaryReader extends ForwardingInput {
    public BinaryReader(RenderState state) {
        super(state);
    }

    private static ThreadLocal<byte[]> buffer = new ThreadLocal<>();
    /**
     * Each thread lazily gets one four-byte array that every read on that thread reuses, so a
     * caller holding the returned array sees it overwritten by the next read.
     */
    public static byte[] getThreadBuffer() {
        byte[] ret = buffer.get();
        if (ret == null) {
            ret = new byte[4];
            buffer.set(ret);
        }
        return ret;
    }

    public short readShort() throws IOException {
        byte[] bbuf = getThreadBuffer();
        readFully(bbuf, 0, 2);
        // Big-endian: the first byte is the high byte, so bytes 0x12, 0x34 give 0x1234.
        return (short) (((bbuf[0] & 0xff) << 8) | (bbuf[1] & 0xff));
    }

    public int readIntLittleEndian() throws IOException {
        byte[] bbuf = getThreadBuffer();
        readFully(bbuf, 0, 4);
        int v = 0;
        // Little-endian: the first byte is the low byte, so bytes 01 02 03 04 give 0x04030201.
        v |= bbuf[0] &0xff;
        v |= ((bbuf[1] &0xff) << 8);
        v |= ((bbuf[2] &0xff) << 16);
        v |= ((bbuf[3] &0xff) << 24);
        return v;
    }

    public int readIntBigEndian() throws IOException {
        byte[] bbuf = getThreadBuffer();
        readFully(bbuf, 0, 4);
        int v = 0;
        v |= bbuf[3] &0xff;
        v |= ((bbuf[2] &0xff) << 8);
        v |= ((bbuf[1] &0xff) << 16);
        v |= ((bbuf[0] &0xff) << 24);
        return v;
    }

    public boolean matchesTag(String tag) throws IOException {
        // A null, empty or wrong-length tag returns false without consuming any input.
        if (TextUtils.isEmpty(tag) || tag.length() != 4) {
            return false;
        }
        // Four bytes are consumed even on a mismatch; the little-endian read puts stream byte i in
        // bits 8i to 8i+7, so bytes 'a','b','c','d' match "abcd".
        int value = readIntLittleEndian();
        for (int i=0; i<4; ++i) {
            if (((value >> (i * 8)) & 0xFF) != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
