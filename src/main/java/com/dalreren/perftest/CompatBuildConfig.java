/*
 * Fixed build constants: debug off, release build type, a compat flavor, a package name and a
 * build timestamp.
 */
package com.dalreren.perftest;

public final class CompatBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.oplus.apiadapter";

  public static final String FLAVOR = "compat";

  public static final String BUILD_TIME = "2023-06-08 10:08:42";
}
