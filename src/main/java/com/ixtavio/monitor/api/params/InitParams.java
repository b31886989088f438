package com.ixtavio.monitor.api.params;

/**
 * Optional settings for AdMonitorManager.init; callers pass null to keep the defaults.
 */
public class InitParams {
}
