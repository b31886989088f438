/*
 * Abstract read-only view of super-theme material: app id, icon border, dark and light
 * backgrounds, and an install button colour and badge.
 */
package com.ixtavio.ca.core.nativead;

/**
 * 超级主题数据
 */
public abstract class InteractiveSuperTheme {
  public abstract String getAppId();

  public abstract String getIconBorder();

  public abstract String getBackgroundDark();

  public abstract String getBackgroundLight();

  /**
   * Boxed Integer, so an implementation can return null when no colour is set.
   */
  public abstract Integer getInstallButtonColor();


  public abstract String getInstallButtonBadge();
}
