/*
 * Compile-time constants for a release build with debugging disabled.
 */
package com.dalreren.perftest;

public final class PushBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.heytap.yoli.push";
    public static final String BUILD_TYPE = "release";
}
