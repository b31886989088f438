package com.ixtavio.ca.share.util;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file for a share, at most maxBytes of it: a result of maxBytes bytes means the file was
 * at least that large.
 */
public final class ShareBytesReader {

    private ShareBytesReader() {
    }

    @Nullable
    public static byte[] readBytes(String path, int maxBytes) {
        if (path == null || maxBytes <= 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (out.size() < maxBytes
                    && (read = in.read(buffer, 0, Math.min(buffer.length, maxBytes - out.size()))) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
