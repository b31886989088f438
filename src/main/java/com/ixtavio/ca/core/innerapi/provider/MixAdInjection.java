package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Map;

/**
 * Hooks a server-bidding partner (an outside ad SDK) adds to one mixed-ad request: it may add to
 * the request, start loading its own ads when the answer arrives, and supply the native ad and
 * monitor builders and the feed ad of the ads it serves. Each hook changes nothing and supplies
 * nothing unless overridden, so an injection overrides only what it needs.
 */
public abstract class MixAdInjection {

    @NonNull
    protected final BaseRequest request;

    public MixAdInjection(@NonNull BaseRequest request) {
        this.request = request;
    }

    public void onPrepareRequest(@NonNull MixAdRequest.Builder requestBuilder, @Nullable Map<String, String> extraParams) {
    }

    public void onPrepareRequest(@NonNull MixSortSdkTransparentRequest.Builder requestBuilder, @Nullable Map<String, String> extraParams) {
    }

    public void onAdLoad(@NonNull Ad ad) {
    }

    public void onAdLoad(@NonNull Map<String, AdPosData> adPosMap) {
    }

    /** Told each ad of the answer as parsed, before its native ad is built from the builder. */
    public void onParseAd(@NonNull Ad ad, @NonNull FeedNativeAdImpl.Builder builder) {
    }

    @Nullable
    public FeedAdImpl createFeedAd(@NonNull FeedNativeAdImpl nativeAd) {
        return null;
    }

    @Nullable
    public Map<String, String> createInjectionInfo(@NonNull Ad ad) {
        return null;
    }

    @Nullable
    public FeedNativeAdImpl.Builder createFeedNativeAdBuilder(@NonNull Ad ad) {
        return null;
    }

    @Nullable
    public StatisticMonitorImpl.Builder createStatisticMonitorBuilder(@NonNull Ad ad, int adType) {
        return null;
    }
}
