/*
 * Compile-time build constants for this module: a debug flag, an application id and a build type.
 */
package com.dalreren.perftest;

public final class AppFeatureBuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.oplus.coreapp.appfeature.helper";
  public static final String BUILD_TYPE = "release";
}
