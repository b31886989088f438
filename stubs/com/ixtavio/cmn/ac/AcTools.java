// Stand-in for the ad SDK's native anti-cheat library wrapper (com.ixtavio.cmn.ac), whose native
// library nobody serves. This build ships no native code: the library is never available.
package com.ixtavio.cmn.ac;

public final class AcTools {

    private AcTools() {
    }

    /** Whether the native library is loaded: never here. */
    public static boolean isSoEnabled() {
        return false;
    }
}
