/*
 * Compile-time constants: package name, release build type with debugging off, and version code
 * and name.
 */
package com.dalreren.perftest;

public final class SearchConfig {
  public static final String PACKAGE_NAME = "com.melvalor.drama.search";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_CODE = "10027";

  public static final String VERSION_NAME = "1.0.0.27";
}
