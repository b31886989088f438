package com.dalreren.perftest;

import java.io.OutputStream;

/**
 * Codec choice depends on constructor; the default uses the flag value true.
 */
public class StreamWriter extends StreamWriterBase {
    public StreamWriter(OutputStream stream) {
        this(stream, true);
    }

    public StreamWriter(OutputStream stream, boolean flag) {
        super(stream, new StreamCodec(false), flag);
    }

    public StreamWriter(OutputStream stream, boolean flag, int size, byte[] bytes) {
        super(stream, new StreamCodec(size, bytes), flag);
    }
}
