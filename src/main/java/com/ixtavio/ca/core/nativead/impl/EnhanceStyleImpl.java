package com.ixtavio.ca.core.nativead.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.EnhanceStyle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Immutable enhanced style, made through Builder. */
public class EnhanceStyleImpl extends EnhanceStyle {
    private final long id;
    private final String type;
    private final Map<String, String> styleInfo;

    private EnhanceStyleImpl(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.styleInfo = builder.styleInfo != null
                ? Collections.unmodifiableMap(new HashMap<>(builder.styleInfo)) : null;
    }

    @Override
    public long getId() {
        return id;
    }

    @Nullable
    @Override
    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public Map<String, String> getStyleInfo() {
        return styleInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "EnhanceStyleImpl{id=" + id + ", type='" + type + "', styleInfo=" + styleInfo + '}';
    }

    public static class Builder {
        private long id;
        private String type;
        private Map<String, String> styleInfo;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStyleInfo(Map<String, String> styleInfo) {
            this.styleInfo = styleInfo;
            return this;
        }

        public EnhanceStyleImpl build() {
            return new EnhanceStyleImpl(this);
        }
    }
}
