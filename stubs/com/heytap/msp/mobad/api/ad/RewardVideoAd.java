// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** A reward ad: shown, it plays to its end, rewards and closes (no video is decoded). */
public class RewardVideoAd extends BaseLoadedAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        startLoad();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdSuccess();
        }
    }

    @Override
    protected void onNoAd(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    public void showAd() {
        if (!isReady() || listener == null) {
            return;
        }
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0L);
    }
}
