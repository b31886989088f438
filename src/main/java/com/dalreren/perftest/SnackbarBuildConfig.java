/*
 * Release build constants, with debugging disabled and the library's package name.
 */
package com.dalreren.perftest;

public final class SnackbarBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.support.snackbar";
}
