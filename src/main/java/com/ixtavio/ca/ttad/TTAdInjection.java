/*
 * Connects the mix-ad injection hooks to a TTAdLoader. Each override forwards to the loader, or
 * does nothing and returns null when there is no loader. The loader exists only if
 * TTAdUtilities.isTTAdExist() was true at construction, so without the SDK every hook is a no-op.
 * The bidding object is registered with BiddingTokenManager in either case.
 */
package com.ixtavio.ca.ttad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.MixAdInjection;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.ca.ttad.api.TTServerBidding;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Map;

/**
 * 穿山甲注入类。
 */
public class TTAdInjection extends MixAdInjection {

    /**
     * Null when the SDK was absent at construction; because the field is final, that stays true
     * for this injection's whole life.
     */
    @Nullable
    private final TTAdLoader loader;

    /**
     * 穿山甲竞价注入类构造函数。
     *
     * @param request     聚合广告请求对象。
     * @param ttServerBid 穿山甲竞价对象。
     */
    public TTAdInjection(@NonNull BaseRequest request, @NonNull TTServerBidding ttServerBid) {
        super(request);
        loader = TTAdUtilities.isTTAdExist() ? new TTAdLoader(request, ttServerBid) : null;
        BiddingTokenManager.getInstance().putServerBiddings(new TTServerBidding[]{ttServerBid});
    }

    @Override
    public void onPrepareRequest(@NonNull MixAdRequest.Builder requestBuilder, @Nullable Map<String, String> extraParams) {
        // The field is read into a local before the null check. Without a loader, the builder's
        // sdkToken is left as it is. Otherwise sdkToken is replaced by addBiddingToken's result,
        // which can be the same map with an added entry or a new map.
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return;
        requestBuilder.setSdkToken(localLoader.addBiddingToken(requestBuilder.sdkToken));
    }

    @Override
    public void onAdLoad(@NonNull Ad ad) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return;
        localLoader.loadAd(ad);
    }

    /**
     * Batch form: eligible ads from every ad position are loaded together through the loader.
     */
    @Override
    public void onAdLoad(@NonNull Map<String, AdPosData> adPosMap) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return;
        localLoader.loadAdPos(adPosMap);
    }

    /**
     * Handles the token the same way as the MixAdRequest overload, but for the sort-transparent
     * request builder.
     */
    @Override
    public void onPrepareRequest(@NonNull MixSortSdkTransparentRequest.Builder requestBuilder, @Nullable Map<String, String> extraParams) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return;
        requestBuilder.setSdkToken(localLoader.addBiddingToken(requestBuilder.sdkToken));
    }

    /**
     * The loader also returns null when the native ad's injection info has no adm id.
     */
    @Override
    @Nullable
    public FeedAdImpl createFeedAd(@NonNull FeedNativeAdImpl nativeAd) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return null;
        return localLoader.createFeedAd(nativeAd);
    }

    /**
     * The returned map carries the adm id that createFeedAd later reads to find the pending load
     * state.
     */
    @Override
    @Nullable
    public Map<String, String> createInjectionInfo(@NonNull Ad ad) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return null;
        return localLoader.buildInjectionInfo(ad);
    }

    @Override
    @Nullable
    public FeedNativeAdImpl.Builder createFeedNativeAdBuilder(@NonNull Ad ad) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return null;
        return localLoader.newNativeAdBuilder(ad);
    }

    @Override
    @Nullable
    public StatisticMonitorImpl.Builder createStatisticMonitorBuilder(@NonNull Ad ad, int adType) {
        final TTAdLoader localLoader = loader;
        if (localLoader == null) return null;
        return localLoader.newStatisticMonitorBuilder(ad, adType);
    }
}
