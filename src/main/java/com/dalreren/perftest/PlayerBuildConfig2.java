/*
 * Release build constants with debugging off, plus the package name.
 */
package com.dalreren.perftest;

public final class PlayerBuildConfig2 {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.heytap.browser.player.core";
}
