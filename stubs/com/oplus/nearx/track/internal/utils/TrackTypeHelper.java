// Stand-in for the track SDK's track-type switch (com.oplus.nearx.track.internal.utils.TrackTypeHelper),
// which no registry serves: which track types (1 to 4) may be sent, as a bit mask (bit n-1 for
// type n). The setting is the system property track.types.enabled (a number), all types when unset.
package com.oplus.nearx.track.internal.utils;

import java.util.ArrayList;
import java.util.List;

public class TrackTypeHelper {
    public static final TrackTypeHelper k = new TrackTypeHelper();

    private static final int ALL_TYPES = 0b1111;
    private volatile int enabled = ALL_TYPES;

    /** Reads the setting again. */
    public void c() {
        String value = System.getProperty("track.types.enabled");
        int mask = ALL_TYPES;
        if (value != null) {
            try {
                mask = Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
                // a bad setting leaves every type enabled
            }
        }
        enabled = mask;
    }

    /** The enabled types' mask. */
    public int e() {
        return enabled;
    }

    /** The types a mask enables. */
    public List<Integer> o(int mask) {
        List<Integer> types = new ArrayList<>();
        for (int type = 1; type <= 4; type++) {
            if ((mask & (1 << (type - 1))) != 0) {
                types.add(type);
            }
        }
        return types;
    }
}
