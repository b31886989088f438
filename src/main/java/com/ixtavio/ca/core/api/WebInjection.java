package com.ixtavio.ca.core.api;

/**
 * What the host UI injects into the ad SDK's web pages (its JS API); made by the UI adapter's
 * createWebInjection.
 */
public abstract class WebInjection {
}
