package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * One source of a media: its url, its type (the file extension the player treats it as) and its
 * request headers, given as key, value, key, value...
 */
public class MediaSourceInfo {
    private final String url;
    @Nullable
    private final String type;
    @Nullable
    private final String[] headers;

    public MediaSourceInfo(String url, @Nullable String type, @Nullable String[] headers) {
        this.url = url;
        this.type = type;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String[] getHeaders() {
        return headers;
    }
}
