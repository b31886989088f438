/*
 * Named, typed resource that opens an InputStream; being Closeable, it can sit in
 * try-with-resources.
 */
package com.dalreren.perftest;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceStream extends Closeable {
    InputStream openStream() throws IOException;
    String getFileName();
    String getMimeType();
    boolean isCompressed();
}
