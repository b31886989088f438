package com.heytap.omas.omkms.utils;

/** Byte array helpers. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** [first] followed by [second]; a null part counts as empty. */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] a = first == null ? new byte[0] : first;
        byte[] b = second == null ? new byte[0] : second;
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
