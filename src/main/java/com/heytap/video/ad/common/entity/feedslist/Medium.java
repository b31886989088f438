/*
 * Plain serializable holder for a medium's name, avatar and mediaSource strings, with getters,
 * setters and a toString that prints all three. Every field stays null until it is set.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

public class Medium implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String avatar;
    private String mediaSource;

    public String getAvatar() {
        return avatar;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return "Medium(name=" + getName() + ", avatar=" + getAvatar() + ", mediaSource=" + getMediaSource() + ")";
    }
}
