// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.ad;

import com.heytap.msp.mobad.api.MobAdManager;

/** What the stand-in's full-screen ads share: a load that answers through the main thread. */
public abstract class BaseLoadedAd {
    protected final String posId;
    protected boolean ready;
    protected boolean destroyed;

    BaseLoadedAd(String posId) {
        this.posId = posId;
    }

    protected void startLoad() {
        final boolean fill = MobAdManager.getInstance().hasFill() && posId != null && !posId.isEmpty();
        MobAdManager.post(() -> {
            if (destroyed) {
                return;
            }
            ready = fill;
            if (fill) {
                onLoaded();
            } else {
                onNoAd(MobAdManager.NO_AD, MobAdManager.NO_AD_MSG);
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onNoAd(int code, String msg);

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
    }
}
