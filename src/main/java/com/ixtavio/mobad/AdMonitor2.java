package com.ixtavio.mobad;

/**
 * The ad monitoring (exposure and click tracking) service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdMonitor2 {
}
