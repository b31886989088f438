/*
 * Constants for the compat flavor's release build, with DEBUG set to true.
 */
package com.dalreren.perftest;

public final class ShieldBuildConfig {

    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.oplus.shield";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "compat";
}
