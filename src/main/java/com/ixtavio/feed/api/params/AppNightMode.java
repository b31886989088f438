package com.ixtavio.feed.api.params;

/**
 * The host's answer to whether it shows night mode now.
 */
public abstract class AppNightMode {

    public abstract boolean isNightMode();
}
