/*
 * Serializable pair of an integer type and a urls string, with getters, setters and toString. urls
 * is a single String rather than a list, so any splitting into several URLs is up to the caller.
 * Video gathers these in its tracking list.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

public class Track implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer type;
    private String urls;

    public Integer getType() {
        return type;
    }

    public String getUrls() {
        return urls;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String toString() {
        return "Track(type=" + getType() + ", urls=" + getUrls() + ")";
    }
}
