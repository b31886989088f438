package com.ixtavio.mobad;

/**
 * The service that loads ads (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdLoader {
}
