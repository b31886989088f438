package com.ixtavio.feed.nativead;

/**
 * An ad as the ad server described it: its id, the ad position it was served for, its request
 * facts and what changed on it since.
 */
public interface FeedNativeAd {

    String getId();

    String getPosId();

    ExtraInfo getExtraInfo();

    MutableInfo getMutableInfo();
}
