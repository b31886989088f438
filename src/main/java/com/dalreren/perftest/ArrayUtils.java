package com.dalreren.perftest;

/** Array helpers of the byte slicing code. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Copies length bytes of src from srcPos into dest at destPos. */
    public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }
}
