/*
 * Reward video callbacks, plus a click notice that carries a long time value.
 */
package com.heytap.common.ad.mobad.interf;

public interface YoliMobRewardVideoListener extends IYoliMobRewardVideoListener {
    void onAdClick(long thentime);
}
