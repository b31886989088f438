package com.heytap.common.ad.mobad.interf;

/**
 * A loaded reward video ad as the ad managers hand it to their listeners: showing it plays the
 * video if the ad is still ready.
 */
public interface IRewardVideoAd {
    void showAd();
}
