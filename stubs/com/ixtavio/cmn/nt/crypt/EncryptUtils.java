// Stand-in for the ad SDK's native encryption library wrapper (com.ixtavio.cmn.nt.crypt), whose native
// library nobody serves. This build ships no native code: the library is never available.
package com.ixtavio.cmn.nt.crypt;

public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** Whether the native library is loaded: never here. */
    public static boolean isSoEnabled() {
        return false;
    }

    /**
     * Encrypts a request body with the native library: without the library nothing is encrypted,
     * so the answer is null and callers send the body as it is.
     */
    public static byte[] executeEncryptBytesV2(byte[] data) {
        return null;
    }
}
