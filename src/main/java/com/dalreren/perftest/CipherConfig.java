package com.dalreren.perftest;

/** The cipher of the request signing: AES, in CBC mode with PKCS#5 padding when an IV is used. */
public final class CipherConfig {
    private CipherConfig() {
    }

    public static String getAlgorithm() {
        return "AES";
    }

    public static String getTransformation() {
        return "AES/CBC/PKCS5Padding";
    }
}
