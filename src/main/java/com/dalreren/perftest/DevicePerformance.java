package com.dalreren.perftest;

/**
 * Sorts the device into a performance tier by its processor count.
 */
public final class DevicePerformance {
    private static final int HIGH_TIER_CORES = 8;
    private static final int MID_TIER_CORES = 4;

    private DevicePerformance() {
    }

    private static int cores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean isHighTier() {
        return cores() >= HIGH_TIER_CORES;
    }

    public static boolean isMidTier() {
        int cores = cores();
        return cores >= MID_TIER_CORES && cores < HIGH_TIER_CORES;
    }

    public static boolean isLowTier() {
        return cores() < MID_TIER_CORES;
    }
}
