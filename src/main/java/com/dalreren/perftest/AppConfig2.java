/*
 * Compile-time constants for the package name, a release build type and a debug flag, which `0 !=
 * 0` makes false.
 */
package com.dalreren.perftest;

public final class AppConfig2 {
  public static final String PACKAGE_NAME = "com.support.scroll";

  public static final boolean DEBUG = 0 != 0;

  public static final String BUILD_TYPE = "release";



}
