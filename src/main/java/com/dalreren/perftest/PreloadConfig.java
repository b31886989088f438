package com.dalreren.perftest;

/**
 * The resource-preload config handed to WebResourceProvider.PreloadResourceHandler.setPreloadConfig;
 * its callers only pass it along.
 */
public class PreloadConfig {
}
