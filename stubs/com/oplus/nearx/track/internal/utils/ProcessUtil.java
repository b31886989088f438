// Stand-in for the track SDK's process check (com.oplus.nearx.track.internal.utils.ProcessUtil),
// which no registry serves: whether this is the app's main process (its name is the package name).
package com.oplus.nearx.track.internal.utils;

import android.app.Application;

import com.dalreren.perftest.TrackSdk;

public class ProcessUtil {

    /** True in the main process. */
    public static boolean g() {
        String name = Application.getProcessName();
        return name == null || name.equals(TrackSdk.Companion.getContext().getPackageName());
    }
}
