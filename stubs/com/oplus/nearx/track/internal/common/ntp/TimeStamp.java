package com.oplus.nearx.track.internal.common.ntp;

/**
 * Stand-in for the tracking SDK's NTP time stamp (com.oplus.nearx.track, which no registry
 * serves): a 64-bit NTP time, seconds since 1900 in the high 32 bits and the fraction of a second
 * in the low 32 bits.
 */
public class TimeStamp {
    /** Seconds from 1900-01-01 to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final long ntpTime;

    public TimeStamp(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    /** The current time. */
    public static TimeStamp c() {
        long millis = System.currentTimeMillis();
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        return new TimeStamp(seconds << 32 | fraction);
    }

    /** The 64-bit NTP value. */
    public long ntpValue() {
        return ntpTime;
    }

    /** The time in Java milliseconds since 1970. */
    public long getTime() {
        long seconds = (ntpTime >>> 32) & 0xffffffffL;
        long fraction = ntpTime & 0xffffffffL;
        return (seconds - SECONDS_1900_TO_1970) * 1000 + Math.round(1000.0 * fraction / 0x100000000L);
    }
}
