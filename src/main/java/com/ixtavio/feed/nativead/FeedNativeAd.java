package com.ixtavio.feed.nativead;

import com.ixtavio.ca.core.nativead.EnhanceStyle;

import java.util.List;

/**
 * An ad as the ad server described it: its id, the ad position it was served for, its request
 * facts and what changed on it since.
 */
public interface FeedNativeAd {

    String getId();

    String getPosId();

    String getTitle();

    ExtraInfo getExtraInfo();

    MutableInfo getMutableInfo();

    /**
     * The ad's image or video files in display order.
     */
    List<Material> getMaterials();

    /**
     * Cover image of a video ad, or null when it has none.
     */
    Material getVideoCover();

    /**
     * The ad's enhanced style (promotion tag text and other style values), or null.
     */
    EnhanceStyle getEnhanceStyle();
}
