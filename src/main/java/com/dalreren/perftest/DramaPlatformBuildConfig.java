/*
 * Compile-time build constants for one module: a release build, debugging off, and its package
 * name.
 */
package com.dalreren.perftest;

public final class DramaPlatformBuildConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.melvalor.drama.platform";

  public static final String BUILD_TYPE = "release";
}
