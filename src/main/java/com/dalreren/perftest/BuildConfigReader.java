package com.dalreren.perftest;

/**
 * Build constants of the app module, read by code that needs to know how this build was made.
 * This is a release build: debug output and the in-release developer tools stay off.
 */
public final class BuildConfigReader {

    public static final boolean DEBUG = false;

    /**
     * Same as DEBUG, under the name Kotlin callers read.
     */
    public static final boolean isDebug = DEBUG;

    /**
     * Version code reported to the server and H5 pages and stored for upgrade checks.
     */
    public static final int REAL_VERSION_CODE = 10000;

    /**
     * Application id registered with the ad SDK and the JS API permission service.
     */
    public static final String APP_ID = "YOUR_MOBAD_APP_ID";

    public static final boolean ENABLE_DEVELOP_TOOLS_IN_RELEASE = false;

    /**
     * Whether the performance monitor (OAPM) reports are switched on.
     */
    public static final boolean ENABLE_OAPM = false;

    private BuildConfigReader() {
    }
}
