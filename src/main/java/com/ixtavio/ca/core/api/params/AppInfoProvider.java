package com.ixtavio.ca.core.api.params;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The host's own values sent with every ad request (media transparent values).
 */
public abstract class AppInfoProvider {

    @Nullable
    public abstract Map<String, String> getMediaTransparent();
}
