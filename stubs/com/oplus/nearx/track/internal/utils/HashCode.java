package com.oplus.nearx.track.internal.utils;

/**
 * Stand-in for the NearX track SDK's HashCode (internal utils): the 32-bit hash value a hasher
 * returns, made by {@link #a(int)} and read back by {@link #asInt()}.
 */
public final class HashCode {
    private final int hash;

    private HashCode(int hash) {
        this.hash = hash;
    }

    public static HashCode a(int hash) {
        return new HashCode(hash);
    }

    public int asInt() {
        return hash;
    }
}
