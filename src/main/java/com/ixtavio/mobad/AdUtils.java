package com.ixtavio.mobad;

/**
 * The ad helpers service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdUtils {
}
