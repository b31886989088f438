/*
 * Slices a byte array laid out as one leading byte, a body, a 4-byte length field, a
 * versionLength-byte tail and a final 4 bytes; every offset here assumes that layout.
 */
package com.dalreren.perftest;

/**
 * 字节切片
 */
public class ByteSlices {


    public static byte[] extractBody(byte[] desBytes, int versionLength) {

        // E.g. 30 bytes with versionLength 5 gives a 16-byte body starting at index 1; input
        // shorter than versionLength + 9 bytes makes the array size negative.
        byte[] body = new byte[desBytes.length - versionLength - 1 - 8];
        final int sourcePosition = 1;
        ArrayUtils.copy(desBytes, sourcePosition, body, 0, desBytes.length - versionLength - 1 - 8);
        return body;
    }

    public static byte[] extractTail(byte[] mKeyBytes, int versionLength) {
        byte[] tail = new byte[versionLength];
        // The tail ends 4 bytes before the end of the array.
        ArrayUtils.copy(mKeyBytes, mKeyBytes.length - versionLength - 4, tail, 0, versionLength);
        return tail;
    }

    public static byte[] extractLengthField(byte[] mKeyBytes, int versionLength) {
        byte[] lengthField = new byte[4];
        ArrayUtils.copy(mKeyBytes, mKeyBytes.length - versionLength - 4 - 4, lengthField, 0, 4);
        return lengthField;
    }


    public static byte[] extractLastFour(byte[] mKeyBytes) {
        byte[] version = new byte[4];
        ArrayUtils.copy(mKeyBytes, mKeyBytes.length - 4, version, 0, 4);
        return version;
    }



    public static byte[] extractFirstByte(byte[] mKeyBytes) {
        byte[] flag = new byte[1];
        flag[0] = mKeyBytes[0];
        return flag;
    }





}
