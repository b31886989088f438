// Stand-in for the network SDK's bridge to the track SDK (com.heytap.nearx.net.track.TrackUtil),
// which no registry serves: whether the track SDK's version 3 is present (com.oplus.nearx.track's
// TrackApi on the class path) and starting the network SDK's own track instance on it.
package com.heytap.nearx.net.track;

import com.heytap.nearx.taphttp.statitics.HttpStatHelper;

public final class TrackUtil {
    private static final String TRACK_V3 = "com.oplus.nearx.track.TrackApi";

    private TrackUtil() {
    }

    public static boolean hasV3() {
        try {
            Class.forName(TRACK_V3, false, TrackUtil.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Makes (or finds) the track instance of the network SDK's app code. */
    public static void initTrackV3() {
        com.oplus.nearx.track.TrackApi.z(HttpStatHelper.APP_CODE);
    }
}
