package com.ixtavio.mobad;

/**
 * The ad cache service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdCache {
}
