package com.ixtavio.ca.core.nativead;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * An ad's enhanced-style settings: its id, its type and a free-form string map of style values
 * (the promotion tag text under "tagText", for one).
 */
public abstract class EnhanceStyle {

    public abstract long getId();

    @Nullable
    public abstract String getType();

    @Nullable
    public abstract Map<String, String> getStyleInfo();

    /** The style value stored under [key], or null. */
    @Nullable
    public String getInfoByKey(@Nullable String key) {
        final Map<String, String> info = getStyleInfo();
        return info != null && key != null ? info.get(key) : null;
    }
}
