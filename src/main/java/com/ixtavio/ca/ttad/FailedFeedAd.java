package com.ixtavio.ca.ttad;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * The feed ad of a bid whose TT SDK load failed: never valid, its reason is the load's error.
 */
class FailedFeedAd extends FeedAdImpl {
    private final String errorMsg;

    FailedFeedAd(@NonNull FeedNativeAdImpl nativeAd, String errorMsg) {
        super(nativeAd);
        this.errorMsg = errorMsg;
    }

    @Override
    public String getInvalidReason() {
        return "TT ad load failed: " + errorMsg;
    }
}
