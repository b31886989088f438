package com.ixtavio.mobad;

/**
 * The network service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface NetworkService {
}
