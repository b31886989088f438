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
 * What the ad core needs of a view factory: the image modes it can show, its filter and overlay,
 * and views for an image mode that it binds to ads.
 */
public interface AbsAdViewFactory {

    /**
     * Image modes the factory has views for; null when it has none.
     */
    @Nullable
    int[] getSupportImageModes();

    /**
     * Ad type codes (web, market app, instant, mini program, ...) the factory's ads may take; by
     * default the ones this device supports.
     */
    @Nullable
    default int[] getSupportTypeCodes() {
        return com.ixtavio.ca.core.innerapi.utils.ActionUtilities.getDefaultSupportTypeCodes(this);
    }

    @Nullable
    AdFilter getAdFilter();

    @Nullable
    AdOverlay getAdOverlay();

    void setup(@NonNull FeedAdNative feedAdNative, @NonNull AdInteractionListener adInteractionListener,
               @NonNull AdConfigs adParams, int layoutSpanSize);

    /**
     * A view for ads of this image mode, or null when the factory does not show that mode.
     */
    @Nullable
    NativeAdTemplateView createAdView(@NonNull ViewGroup parent, int imageMode);

    /**
     * Binds the ad to a view this factory made; false when it could not.
     */
    boolean bindHolderView(View adView, UniqueAd uniqueAd);

    /**
     * Shows the ad full screen in the factory's own way; false when the factory has none, so the
     * caller falls back to getFullScreenActivity().
     */
    default boolean showFullScreen(@NonNull android.app.Activity activity, @NonNull FeedAd feedAd) {
        return false;
    }

    /** The activity that shows this factory's ads full screen, or null when it has none. */
    @Nullable
    default Class<? extends android.app.Activity> getFullScreenActivity() {
        return null;
    }
}
