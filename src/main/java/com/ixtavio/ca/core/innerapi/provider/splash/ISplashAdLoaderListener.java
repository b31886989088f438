package com.ixtavio.ca.core.innerapi.provider.splash;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.List;

/**
 * Receives the outcome of one splash ad load. The loader also asks whether the caller already gave
 * up (timeout) and how long the caller's own callback took, to report its own time without it.
 */
public interface ISplashAdLoaderListener {

    void onLoaded(@NonNull List<FeedNativeAdImpl> nativeAds);

    void onFailed(int code, String msg);

    boolean isTimeOut();

    long getCallbackCostTime();
}
