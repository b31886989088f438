package com.ixtavio.mobad.service.ad;

/**
 * The ad service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface AdService {
}
