/*
 * XOR transforms on bytes. xorChainEncode and xorChainDecode are inverses that rewrite the given
 * array in place and return it. xorWithKey XORs each byte of the string's default-charset encoding
 * with the low byte of key, and returns an empty string for null or empty input.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

public class StringXorUtils {

    public byte[] xorChainEncode(byte[] data) {
        int len = data.length;

        // Runs from the end, so each byte is XORed with its predecessor before that predecessor
        // changes; decoding restores the bytes left to right.
        for (int i = len - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= ((byte) 0x12);
        return data;
    }

    public byte[] xorChainDecode(byte[] data) {
        if (data == null) {
            return null;
        }
        byte left = ((byte) 0x12);
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] = ((byte) (left ^ data[i]));
            left = data[i];
        }
        return data;
    }

    public static String xorWithKey(String input, int key) {
        //1. edge case
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        //2. convert to bytes
        byte[] bytes = input.getBytes();
        //3. xor bytes with key
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] ^= key;
        }
        //4. convert to String and return
        return new String(bytes);
    }
}
