/*
 * Maps the device tier reported by DevicePerformance to a bitrate limit: high gives 240, mid 128,
 * low 64, anything else 0; the checks run in that order, so the first match wins.
 */
package com.dalreren.perftest;

public class DeviceTierLimit {
    private static final int DEFAULT_SIZE = 16;

    private DeviceTierLimit() {
    }

    public static long getBitrateLimit() {
        if (DevicePerformance.isHighTier()) {
            return 240;
        } else if (DevicePerformance.isMidTier()) {
            return 128;
        } else if (DevicePerformance.isLowTier()) {
            return 64;
        } else {
            return 0;
        }
    }

}
