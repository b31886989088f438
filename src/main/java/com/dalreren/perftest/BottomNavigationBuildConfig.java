/*
 * Compile-time build constants for this module: a debug flag, an application id and a build type.
 */
package com.dalreren.perftest;

public final class BottomNavigationBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.bottomnavigation";
  public static final String BUILD_TYPE = "release";
}
