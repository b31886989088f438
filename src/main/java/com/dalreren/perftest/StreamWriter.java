/*
 * A commons-codec BaseNCodecOutputStream using a Base64 codec. The boolean is
 * BaseNCodecOutputStream's doEncode argument: true, the single-argument default, encodes written
 * bytes, and false decodes them.
 */
package com.dalreren.perftest;

import java.io.OutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.BaseNCodecOutputStream;

public class StreamWriter extends BaseNCodecOutputStream {
    public StreamWriter(OutputStream stream) {
        this(stream, true);
    }

    public StreamWriter(OutputStream stream, boolean flag) {
        super(stream, new Base64(false), flag);
    }

    /**
     * size and bytes become Base64's line length and line separator.
     */
    public StreamWriter(OutputStream stream, boolean flag, int size, byte[] bytes) {
        super(stream, new Base64(size, bytes), flag);
    }
}
