// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// the library's debug log, through android.util.Log under the tag "Physics".
package com.dalreren.perftest;

import android.util.Log;

public final class PhysicsLog {
    private static final String TAG = "Physics";

    private PhysicsLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
