package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

/**
 * Immutable place search of a location ad: the keyword looked up and the location it is looked up
 * around (the request's; out of range when the request has none), made through Builder.
 */
public class LbsInfoImpl {
    private final String keyword;
    private final double lat;
    private final double lon;

    private LbsInfoImpl(Builder builder) {
        this.keyword = builder.keyword;
        this.lat = builder.lat;
        this.lon = builder.lon;
    }

    @NonNull
    @Override
    public String toString() {
        return "LbsInfoImpl{keyword='" + keyword + "', lat=" + lat + ", lon=" + lon + '}';
    }

    public static class Builder {
        private String keyword;
        private double lat = Double.MAX_VALUE;
        private double lon = Double.MAX_VALUE;

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        public LbsInfoImpl build() {
            return new LbsInfoImpl(this);
        }
    }
}
