/*
 * Holds the header fields of a binary chunk and reads the chunk body while keeping the reader
 * aligned to the chunk's declared size. readChunk measures how many bytes parseBody consumed,
 * which is empty here for subclasses to fill in. It then skips any leftover bytes, or fails if the
 * body overran.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import java.io.IOException;

public class ChunkHeader {
    public int chunkSize;
    public int chunkType;
    public int flags;
    public int reserved;

    // Packs a four-character code into an int, first character in the lowest byte.
    public static int fourCc(String value) {
        // Null, empty, or any length other than four returns a fixed sentinel instead of a code.
        if (TextUtils.isEmpty(value) || value.length() != 4) {
            return -1159790593;
        }
        // Only the low 8 bits of each char are kept, so "abcd" gives 0x64636261.
        return (value.charAt(0) & 0xff) | ((value.charAt(1) & 0xff) << 8) | ((value.charAt(2) & 0xff) << 16) | ((value.charAt(3) & 0xff) << 24);
    }

    public void readChunk(BinaryReader br) throws IOException {
        int startLeft = br.remaining();
        parseBody(br);
        // chunkSize must already be set: for example, a chunkSize of 16 with 10 bytes consumed
        // skips 6, while 20 bytes consumed throws.
        int parseSize = startLeft - br.remaining();
        if (parseSize > this.chunkSize) {
            throw new IOException("Out of chunk area");
        } else if (parseSize < this.chunkSize) {
            br.skip(this.chunkSize - parseSize);
        }
    }

    public void parseBody(BinaryReader br) throws IOException {
    }
}
