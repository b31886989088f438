package com.ixtavio.feed.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * A view factory with one create method per ad template. A create method that returns null means
 * the factory does not show that template; subclasses override the templates they draw.
 */
public abstract class AdViewFactory implements AbsAdViewFactory {

    public static final int IMAGE_MODE_SMALL_IMAGE = 1;
    public static final int IMAGE_MODE_LARGE_IMAGE_16X9 = 2;
    public static final int IMAGE_MODE_GROUP_IMAGE = 3;
    public static final int IMAGE_MODE_VIDEO = 4;
    public static final int IMAGE_MODE_APP_SMALL_ICON = 5;
    public static final int IMAGE_MODE_PATCH_VIDEO = 8;
    public static final int IMAGE_MODE_VERTICAL_VIDEO = 15;
    public static final int IMAGE_MODE_LARGE_IMAGE_16X8 = 16;
    public static final int IMAGE_MODE_SMALL_VIDEO = 17;

    private AdInteractionListener mAdInteractionListener;
    private AdConfigs mAdConfigs;

    @Nullable
    public NativeAdTemplateView createAPPSmallIconAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createDefaultAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createGroupImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createLargeImageAdView16x8(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createLargeImageAdView16x9(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createPatchVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createSmallImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createSmallVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createTkLiveAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createVerticalImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createVerticalTkLiveAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createVerticalVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    public NativeAdTemplateView createVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    /**
     * Picks the template of an image mode; a mode without its own template gets the default view.
     */
    @Nullable
    @Override
    public NativeAdTemplateView createAdView(@NonNull ViewGroup parent, int imageMode) {
        switch (imageMode) {
            case IMAGE_MODE_SMALL_IMAGE:
                return createSmallImageAdView(parent);
            case IMAGE_MODE_LARGE_IMAGE_16X9:
                return createLargeImageAdView16x9(parent);
            case IMAGE_MODE_GROUP_IMAGE:
                return createGroupImageAdView(parent);
            case IMAGE_MODE_VIDEO:
                return createVideoAdView(parent);
            case IMAGE_MODE_APP_SMALL_ICON:
                return createAPPSmallIconAdView(parent);
            case IMAGE_MODE_PATCH_VIDEO:
                return createPatchVideoAdView(parent);
            case IMAGE_MODE_VERTICAL_VIDEO:
                return createVerticalVideoAdView(parent);
            case IMAGE_MODE_LARGE_IMAGE_16X8:
                return createLargeImageAdView16x8(parent);
            case IMAGE_MODE_SMALL_VIDEO:
                return createSmallVideoAdView(parent);
            default:
                return createDefaultAdView(parent);
        }
    }

    /**
     * Whether the factory shows live-room (TK live) ads in the given image mode. A factory that
     * draws live ads (createTkLiveAdView) overrides this for its modes; by default it shows none.
     */
    public boolean supportTkLive(int imageMode) {
        return false;
    }

    @Nullable
    @Override
    public AdFilter getAdFilter() {
        return null;
    }

    @Nullable
    @Override
    public AdOverlay getAdOverlay() {
        return null;
    }

    @Override
    public void setup(@NonNull FeedAdNative feedAdNative, @NonNull AdInteractionListener adInteractionListener,
                      @NonNull AdConfigs adParams, int layoutSpanSize) {
        mAdInteractionListener = adInteractionListener;
        mAdConfigs = adParams;
    }

    @Nullable
    public AdConfigs getAdConfigs() {
        return mAdConfigs;
    }

    /**
     * Hands the listener given to setup to the ad and binds the ad to the template view.
     */
    @Override
    public boolean bindHolderView(View adView, UniqueAd uniqueAd) {
        if (!(adView instanceof NativeAdTemplateView) || !(uniqueAd instanceof FeedAd)) {
            return false;
        }
        FeedAd feedAd = (FeedAd) uniqueAd;
        if (mAdInteractionListener != null) {
            feedAd.setAdInteractionListener(mAdInteractionListener);
        }
        feedAd.bindView((NativeAdTemplateView) adView);
        return true;
    }
}
