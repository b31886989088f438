package com.ixtavio.ca.ttad;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Where the TT SDK load of one bid ad stands: started when made, done once the SDK answers with
 * an ad or an error (each answer also counts down the batch's latch). The feed ad made from it
 * records the outcome and the native ad it was for.
 */
class AdLoadState {
    private static final String TAG = "AdLoadState";

    private final CountDownLatch batchLatch;
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    private final long startTime = System.currentTimeMillis();
    private volatile TTFeedAd feedAd;
    private volatile TTRewardVideoAd rewardVideoAd;
    private volatile boolean loadFailed;
    private volatile String errorMsg;
    private volatile String result;
    private volatile FeedNativeAdImpl nativeAd;

    AdLoadState(CountDownLatch batchLatch) {
        this.batchLatch = batchLatch;
    }

    private void done() {
        if (doneLatch.getCount() > 0) {
            doneLatch.countDown();
            batchLatch.countDown();
        }
    }

    void setFeedAd(TTFeedAd feedAd) {
        this.feedAd = feedAd;
        done();
    }

    void setRewardVideoAd(TTRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        done();
    }

    void setLoadError(String errorMsg) {
        this.errorMsg = errorMsg;
        this.loadFailed = true;
        done();
    }

    TTFeedAd getFeedAd() {
        return feedAd;
    }

    TTRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    boolean isLoadFailed() {
        return loadFailed;
    }

    String getErrorMsg() {
        return errorMsg;
    }

    long getStartTime() {
        return startTime;
    }

    /** Waits up to the given milliseconds for the SDK's answer. */
    void await(long millis) {
        try {
            doneLatch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void setResult(String result) {
        this.result = result;
    }

    void attachNativeAd(FeedNativeAdImpl nativeAd) {
        this.nativeAd = nativeAd;
        LogTool.iArray(TAG, "load of ", nativeAd != null ? nativeAd.toSimpleString() : null, " ended: ", result,
                ", costTime = ", System.currentTimeMillis() - startTime);
    }

    @Override
    public String toString() {
        return "AdLoadState{startTime=" + startTime + ", loadFailed=" + loadFailed + ", errorMsg=" + errorMsg
                + ", result=" + result + ", nativeAd=" + (nativeAd != null ? nativeAd.getId() : null) + "}";
    }
}
