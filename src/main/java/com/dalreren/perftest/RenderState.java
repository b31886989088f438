package com.dalreren.perftest;

import java.io.IOException;
import java.io.InputStream;

/**
 * A readable image source the frame decoders read from: bytes read or skipped from the current
 * position, its length, and the whole source again as a stream after prepare() rewinds it.
 */
public interface RenderState {
    /** Rewinds to the start. */
    void prepare() throws IOException;

    byte readByte() throws IOException;

    InputStream openStream() throws IOException;

    int read(byte[] b, int off, int len) throws IOException;

    int length();

    long skip(long length) throws IOException;

    int getPosition() throws IOException;
}
