package com.ixtavio.ca.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * A reward video ad the TT SDK loaded from a bid, shown through the ad SDK's feed ad.
 */
class TTRewardAdImpl extends FeedAdImpl {
    private final TTRewardVideoAd ttRewardVideoAd;

    TTRewardAdImpl(@NonNull FeedNativeAdImpl nativeAd, @NonNull TTRewardVideoAd ttRewardVideoAd) {
        super(nativeAd);
        this.ttRewardVideoAd = ttRewardVideoAd;
    }

    @NonNull
    TTRewardVideoAd getTTRewardVideoAd() {
        return ttRewardVideoAd;
    }
}
