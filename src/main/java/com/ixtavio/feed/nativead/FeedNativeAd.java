package com.ixtavio.feed.nativead;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;

import java.util.List;

/**
 * An ad as the ad server described it: its id, the ad position it was served for, its request
 * facts and what changed on it since.
 */
public interface FeedNativeAd {

    String getId();

    String getPosId();

    String getTitle();

    Action getAction();

    /** The ad's interactive style (swipe, shake, broken window, ...), or null for a plain ad. */
    Interactive getInteractive();

    /** Kind of the ad's interaction button (download, open, ...). */
    int getInteractionType();

    /** Text of the ad's interaction button. */
    String getInteractionText();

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

    /**
     * The ad's monitor links, one per track event.
     */
    StatisticMonitors getMonitors();

    /** The ad's second line of text (advertiser or brand name), or null. */
    String getSubTitle();

    /** The advertiser's brand logo image, or null when it has none. */
    Material getBrandLogo();

    /**
     * The linked sub ads of a full-screen or subscript splash ad, or null.
     */
    List<FeedNativeAd> getSubItems();
}
