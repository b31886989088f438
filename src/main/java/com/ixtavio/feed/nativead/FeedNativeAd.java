package com.ixtavio.feed.nativead;

/**
 * An ad as the ad server described it: its id, the ad position it was served for and its request
 * facts.
 */
public interface FeedNativeAd {

    String getId();

    String getPosId();

    ExtraInfo getExtraInfo();
}
