/*
 * Compile-time constants naming a release, non-debug build and its package.
 */
package com.dalreren.perftest;

public final class PayStatisticBuildConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.oplus.pay.opensdk.statistic";

  public static final String BUILD_TYPE = "release";
}
