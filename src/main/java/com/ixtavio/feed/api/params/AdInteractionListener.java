package com.ixtavio.feed.api.params;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.Map;

/**
 * Callbacks of the user's interaction with an ad view. Each callback is optional; the host
 * overrides the ones it reacts to.
 */
public abstract class AdInteractionListener {

    /**
     * openAdvertorialH5 and openDeeplink result: the host leaves the page or link to the ad view.
     */
    public static final int OPEN_BY_SDK = 0;

    public void onAdClick(@NonNull View view, @NonNull UniqueAd ad, @Nullable Map<String, String> extra) {
    }

    public void onAdShow(@NonNull View view, @NonNull UniqueAd ad, @Nullable Map<String, String> extra) {
    }

    public void onAdClose(@NonNull View view, @NonNull UniqueAd ad, int reasonCode, String reasonMsg,
                          @Nullable Map<String, String> extra) {
    }

    /**
     * Asks the host to open an advertorial landing page; the returned code says who opened it.
     */
    public int openAdvertorialH5(@NonNull View view, @NonNull UniqueAd ad, String url,
                                 @Nullable Map<String, String> extra) {
        return OPEN_BY_SDK;
    }

    /**
     * Asks the host to open the ad's deep link; the returned code says who opened it.
     */
    public int openDeeplink(@NonNull View view, @NonNull UniqueAd ad, String url,
                            @Nullable Map<String, String> extra) {
        return OPEN_BY_SDK;
    }

    public void onAdRequestShownContext(@NonNull View view, @NonNull UniqueAd ad,
                                        @NonNull AdShownContext adShownContext,
                                        @Nullable Map<String, String> extra) {
    }

    /**
     * The user earned the ad's reward (watched the video long enough, finished the task).
     */
    public void onRewardArrived(@NonNull UniqueAd ad, @NonNull RewardInfo rewardInfo) {
    }

    /**
     * A reward an ad hands out, passed on to the host as it arrived.
     */
    public static class RewardInfo {
    }
}
