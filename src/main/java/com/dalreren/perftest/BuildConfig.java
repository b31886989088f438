package com.dalreren.perftest;

/**
 * Build constants of this module (a release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /** Set only in builds made for launch-time tests. */
    public static final boolean BUILD_LAUNCH_TEST_VER = false;
}
