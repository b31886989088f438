package com.ixtavio.ca.core.api.params;

import androidx.annotation.Nullable;

/**
 * The host's id of the way the user entered the app, sent with ad requests; null when unknown.
 */
public abstract class EnterIdProvider {

    @Nullable
    public abstract String getEnterId();
}
