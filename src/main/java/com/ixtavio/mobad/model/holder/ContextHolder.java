package com.ixtavio.mobad.model.holder;

/**
 * The holder of the package install checker (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface ContextHolder {
}
