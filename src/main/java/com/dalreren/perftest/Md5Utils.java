/*
 * Computes the MD5 digest of a string's bytes and returns it as 32 lowercase hex characters.
 */
package com.dalreren.perftest;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String lastDigest;
    public static String md5(String content) throws IOException {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {

            throw new RuntimeException(e.getMessage());

        }
        md5.update(content.getBytes());
        byte[] result = md5.digest();
        // BigInteger drops leading zero bytes, so %032x pads back to 32 digits: a digest starting
        // 0x0a yields text starting "0a".
        return String.format("%032x", new BigInteger(1,result));

    }
}
