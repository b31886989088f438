/*
 * Wraps another AdViewFactory. Every view creation call, and the filter, overlay and image-mode
 * queries, is forwarded to the wrapped factory. Binding instead runs the inherited base logic and,
 * on success, applies the current UiConfig to any ThemeAdView. setUiConfig only replaces the
 * stored config, so it affects views bound afterwards and leaves views already bound as they are.
 * Both constructors store the wrapped factory, and the one-argument form leaves the config null.
 */
package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.ca.melvalor.ui.view.ThemeAdView;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * 使用 ThemeAdView ，代理
 */
public class DelegatingAdViewFactory extends AdViewFactory {

    /**
     * Holds the factory that builds every view. It is not null-checked, so a null here fails on
     * the first forwarded call.
     */
    private final AdViewFactory mAdViewFactory;
    /**
     * May be null. It is passed to applyUiConfig as is.
     */
    private UiConfig mUiConfig;

    public DelegatingAdViewFactory(final AdViewFactory adViewFactory) {
        mAdViewFactory = adViewFactory;
        mUiConfig = null;
    }

    public DelegatingAdViewFactory(final AdViewFactory adViewFactory, UiConfig uiConfig) {
        mAdViewFactory = adViewFactory;
        mUiConfig = uiConfig;
    }

    @Override
    public boolean bindHolderView(View adView, UniqueAd uniqueAd) {
        // The base class binding decides success. The wrapped factory's own bindHolderView is not
        // called.
        boolean bindRes = super.bindHolderView(adView, uniqueAd);
        // The config is applied only after a successful bind, and only to ThemeAdView instances.
        // Other view types are left untouched.
        if (bindRes && adView instanceof ThemeAdView) {
            // Ads that are not a FeedAd are passed as null, so applyUiConfig still runs with the
            // config alone.
            FeedAd feedAd = uniqueAd instanceof FeedAd ? (FeedAd)uniqueAd : null;
            ((ThemeAdView)adView).applyUiConfig(feedAd, mUiConfig);
        }
        return bindRes;
    }

    @Override
    public NativeAdTemplateView createAPPSmallIconAdView(@NonNull ViewGroup parent) {
        // Each create method returns whatever the wrapped factory builds, including null when that
        // factory has no view for the style.
        return mAdViewFactory.createAPPSmallIconAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createDefaultAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createDefaultAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createGroupImageAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createGroupImageAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(@NonNull ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x8(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(@NonNull ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x9(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createPatchVideoAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createPatchVideoAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createSmallImageAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createSmallImageAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createTkLiveAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createTkLiveAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalImageAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createVerticalImageAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalTkLiveAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createVerticalTkLiveAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalVideoAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createVerticalVideoAdView(parent);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVideoAdView(@NonNull ViewGroup parent) {
        return mAdViewFactory.createVideoAdView(parent);
    }

    @Nullable
    @Override
    public AdFilter getAdFilter() {
        return mAdViewFactory.getAdFilter();
    }

    @Override
    public AdOverlay getAdOverlay() {
        return mAdViewFactory.getAdOverlay();
    }

    @Override
    public int[] getSupportImageModes() {
        return mAdViewFactory.getSupportImageModes();
    }

    public UiConfig getUiConfig() {
        return mUiConfig;
    }

    /**
     * Takes effect on the next bindHolderView call.
     */
    public void setUiConfig(UiConfig uiConfig) {
        this.mUiConfig = uiConfig;
    }
}
