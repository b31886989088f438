/*
 * Constants for a release build with debugging off, plus its package name.
 */
package com.dalreren.perftest;

public final class GridBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.support.grid";
}
