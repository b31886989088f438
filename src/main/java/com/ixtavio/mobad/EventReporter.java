package com.ixtavio.mobad;

/**
 * The service that reports ad events (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface EventReporter {
}
