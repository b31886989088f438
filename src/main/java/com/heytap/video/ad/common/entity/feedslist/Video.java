/*
 * Serializable description of a video: a url, length, image, view count, autoplay flag, a webOpen
 * value and a list of Track entries. viewCnt and autoPlay start at 0, while the other fields start
 * out null. The tracking list is created as a LinkedList on the first addTracking call.
 * setTracking keeps the caller's list by reference, so later adds go into that same list.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Video implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private Integer length;
    private String image;
    /**
     * Integer.valueOf(0) returns a cached Integer, so new Video objects share that same boxed zero
     * until a setter replaces it.
     */
    private Integer viewCnt = Integer.valueOf(0);
    private Integer autoPlay = Integer.valueOf(0);
    private List<Track> tracking;
    private Integer webOpen;

    /**
     * If setTracking(null) was called earlier, this call starts a fresh list instead of throwing.
     */
    public void addTracking(Track track) {
        if (tracking == null) {
            tracking = new LinkedList<>();
        }

        tracking.add(track);
    }

    public Integer getAutoPlay() {
        return autoPlay;
    }

    public String getImage() {
        return image;
    }

    public Integer getLength() {
        return length;
    }

    /**
     * Returns null when no Track was ever added or set, so callers must check before iterating.
     */
    public List<Track> getTracking() {
        return tracking;
    }

    public String getUrl() {
        return url;
    }

    public Integer getViewCnt() {
        return viewCnt;
    }

    public Integer getWebOpen() {
        return webOpen;
    }

    public void setAutoPlay(Integer autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setTracking(List<Track> tracking) {
        this.tracking = tracking;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Accepts null, which overwrites the default of 0; getViewCnt then returns null.
     */
    public void setViewCnt(Integer viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setWebOpen(Integer webOpen) {
        this.webOpen = webOpen;
    }

    public String toString() {
        return "Video(url=" + getUrl() + ", length=" + getLength() + ", image=" + getImage() + ", viewCnt=" + getViewCnt() + ", autoPlay=" + getAutoPlay() + ", tracking=" + getTracking() + ", webOpen=" + getWebOpen() + ")";
    }
}
