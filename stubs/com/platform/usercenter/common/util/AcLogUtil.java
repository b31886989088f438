// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.common.util;

import android.util.Log;

/** The account SDK's logger: writes through the app's IAcLogImpl, or android.util.Log. */
public final class AcLogUtil {
    private static boolean debug;
    private static IAcLogImpl impl;

    private AcLogUtil() {
    }

    public static void switchDebug(boolean on) {
        debug = on;
    }

    public static void setLogImpl(IAcLogImpl logImpl) {
        impl = logImpl;
    }

    public static void d(String tag, String msg) {
        if (!debug) {
            return;
        }
        if (impl != null) {
            impl.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (impl != null) {
            impl.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
