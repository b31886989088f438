package com.heytap.basic.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a bsdiff (BSDIFF40) patch: header, then bzip2 control, diff and extra blocks.
 */
public final class BsDiffUtils {

    private BsDiffUtils() {
    }

    /**
     * Writes newFile = oldFile patched by patchFile; false (and no newFile) when the patch is bad.
     */
    public static boolean patch(File oldFile, File patchFile, File newFile) {
        try {
            byte[] oldData = Files.readAllBytes(oldFile.toPath());
            byte[] patch = Files.readAllBytes(patchFile.toPath());
            byte[] newData = apply(oldData, patch);
            File parent = newFile.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(newFile)) {
                out.write(newData);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            newFile.delete();
            return false;
        }
    }

    private static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a bsdiff patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        int diffStart = (int) (32 + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        try (DataInputStream ctrl = block(patch, 32, (int) ctrlLen);
             DataInputStream diff = block(patch, diffStart, (int) diffLen);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] newData = new byte[(int) newSize];
            byte[] number = new byte[8];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(number);
                    c[i] = offtin(number, 0);
                }
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] + c[1] > newSize) {
                    throw new IOException("corrupt patch control");
                }
                diff.readFully(newData, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    int o = oldPos + i;
                    if (o >= 0 && o < oldData.length) {
                        newData[newPos + i] += oldData[o];
                    }
                }
                newPos += (int) c[0];
                oldPos += (int) c[0];
                extra.readFully(newData, newPos, (int) c[1]);
                newPos += (int) c[1];
                oldPos += (int) c[2];
            }
            return newData;
        }
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        InputStream raw = new ByteArrayInputStream(patch, offset, length);
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /**
     * bsdiff's 8-byte number: little-endian magnitude, sign in the top bit.
     */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
