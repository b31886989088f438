package com.ixtavio.mobad;

/**
 * The service that opens an ad's target (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdRouter {
}
