/*
 * Build constants: a debug flag that is off, the "release" build type and a view pager name.
 */
package com.dalreren.perftest;

public final class ViewPagerConfig {

  /**
   * 表示构建是否是调试模式，不受系统配置影响.
   */
  public static final boolean DEBUG_ENABLED = false;

  /**
   * 表示构建类型
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Name string identifying the view pager component.
   */
  public static final String VIEWPAGER_NAME = "com.support.viewpager";

}
