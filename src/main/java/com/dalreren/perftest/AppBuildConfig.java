/*
 * Compile-time constants for a release build with version 2.1.2, code 20102, and debugging off.
 */
package com.dalreren.perftest;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.heytap.market.external.download.api";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20102;
    public static final String VERSION_NAME = "2.1.2";
}
