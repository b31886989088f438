package com.dalreren.perftest;

/** The digest a signed request carries: lower-case hex MD5 of the signed string. */
public final class StringHasher {
    private StringHasher() {
    }

    public static String hash(String text) {
        return HashUtils.md5(text);
    }
}
