package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.List;

/**
 * Result of one ad loader's load: the parsed ads, or a failure code (10002 no ad entity, 10003
 * parse error, 10004 internal error, ...) with its message.
 */
public interface IAdLoaderListener {

    void onLoaded(@NonNull List<FeedNativeAdImpl> nativeAds);

    void onFailed(int code, String msg);
}
