package com.heytap.omas.omkms.utils;

/** Byte arrays as text. */
public final class SecureBytesUtil {
    private SecureBytesUtil() {
    }

    /** Lower-case hex of [bytes]; "" for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }
}
