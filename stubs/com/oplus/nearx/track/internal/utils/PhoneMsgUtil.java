// Stand-in for the track SDK's device information (com.oplus.nearx.track.internal.utils.PhoneMsgUtil),
// which no registry serves: the values the event filters and upload headers read, from android.os.Build.
package com.oplus.nearx.track.internal.utils;

import android.os.Build;

public class PhoneMsgUtil {
    public static final PhoneMsgUtil x = new PhoneMsgUtil();

    /** The phone's brand. */
    public static String y() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** A value fixed for this device (its build fingerprint), from which its sample number comes. */
    public String g() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    /** The OS version the black lists' operation lists name. */
    public String n() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
