package com.dalreren.perftest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a downloaded stream out and closes it; each call answers whether everything was written,
 * logging the failure otherwise.
 */
public final class StreamCopyUtils {
    private static final String TAG = "StreamCopyUtils";

    private StreamCopyUtils() {
    }

    /** Writes the stream into the file; a file left half written is deleted. */
    public static boolean writeToFile(InputStream input, File file) {
        try {
            return FileUtils3.copyStreamSafely(input, file);
        } finally {
            closeQuietly(input);
        }
    }

    /** Writes the stream into the output, which stays open. */
    public static boolean writeToStream(InputStream input, OutputStream output) {
        try {
            FileUtils3.copyStream(input, output);
            output.flush();
            return true;
        } catch (IOException e) {
            Logger3.logException(TAG, "writeToStream", e);
            return false;
        } finally {
            closeQuietly(input);
        }
    }

    private static void closeQuietly(InputStream input) {
        try {
            input.close();
        } catch (IOException e) {
            Logger3.logException(TAG, "close", e);
        }
    }
}
