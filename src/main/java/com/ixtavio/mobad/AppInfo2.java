package com.ixtavio.mobad;

/**
 * The host app facts service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AppInfo2 {
}
