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
}
