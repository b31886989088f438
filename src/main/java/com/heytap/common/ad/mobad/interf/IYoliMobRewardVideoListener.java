/*
 * Callbacks that follow one reward video ad from loading through to failure or closing.
 */
package com.heytap.common.ad.mobad.interf;

public interface IYoliMobRewardVideoListener {
    void onRewardAdLoad(IRewardVideoAd iRewardVideoAd);

    void onRewardAdSuccess();

    void onRewardAdFailed(int errorCode, String msg);

    void onRewardAdClosed(boolean play);
}
