/*
 * Compile-time build constants naming a release, non-debug build and its package.
 */
package com.dalreren.perftest;

public final class LoginBuildConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.heytap.login";

  public static final String BUILD_TYPE = "release";
}
