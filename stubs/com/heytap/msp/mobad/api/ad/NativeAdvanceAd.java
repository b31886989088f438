// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;
    private boolean destroyed;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final List<INativeAdvanceData> ads = MobAdManager.getInstance().takeNativeAds();
        MobAdManager.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (ads.isEmpty()) {
                listener.onAdFailed(MobAdManager.NO_AD, MobAdManager.NO_AD_MSG);
            } else {
                listener.onAdSuccess(ads);
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
