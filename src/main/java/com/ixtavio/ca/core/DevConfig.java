package com.ixtavio.ca.core;

/**
 * Build-time switches of the ad SDK. This build is a release build: development-only paths are off.
 */
public final class DevConfig {
    public static final boolean IS_DEV = false;

    private DevConfig() {
    }
}
