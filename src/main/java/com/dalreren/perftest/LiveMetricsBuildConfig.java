/*
 * Compile-time constants for a release, non-debug library build and its package name.
 */
package com.dalreren.perftest;

public final class LiveMetricsBuildConfig {

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.android.livemetrics";

  public static final String BUILD_TYPE = "release";
}
