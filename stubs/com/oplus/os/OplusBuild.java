// Stand-in for the vendor's build information (com.oplus.os.OplusBuild), which no registry serves;
// only what the app reads. This machine runs no vendor OS, so its OS SDK version is 0.0.
package com.oplus.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    /** The vendor OS version; 0, as no vendor OS runs here. */
    public static int getOplusOSVERSION() {
        return 0;
    }

    public static final class VERSION {
        public static final int SDK_VERSION = 0;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }
}
