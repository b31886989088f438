// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.util;

import android.os.Build;

import com.oplus.tbl.exoplayer2.C;

import java.util.Formatter;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** "h:mm:ss" or "mm:ss" for a time in ms; an unset time reads as 0. */
    public static String getStringForTime(StringBuilder builder, Formatter formatter, long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        String prefix = timeMs < 0 ? "-" : "";
        timeMs = Math.abs(timeMs);
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        builder.setLength(0);
        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }
}
