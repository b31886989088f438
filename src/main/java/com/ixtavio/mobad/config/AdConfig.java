package com.ixtavio.mobad.config;

/**
 * The ad SDK's global set-up: the host app's ids, key, name and token, once initialised.
 */
public interface AdConfig {

    boolean isInitialized();

    String getAppId();

    String getAppKey();

    int getAppType();

    String getAppName();

    String getToken();
}
