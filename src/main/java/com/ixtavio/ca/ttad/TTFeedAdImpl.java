package com.ixtavio.ca.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * A feed (or draw feed) ad the TT SDK loaded from a bid, shown through the ad SDK's feed ad.
 */
class TTFeedAdImpl extends FeedAdImpl {
    private final TTFeedAd ttFeedAd;

    TTFeedAdImpl(@NonNull FeedNativeAdImpl nativeAd, @NonNull TTFeedAd ttFeedAd) {
        super(nativeAd);
        this.ttFeedAd = ttFeedAd;
    }

    @NonNull
    TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }
}
