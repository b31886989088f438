package com.ixtavio.feed.api.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * A feed ad held by an ad native: it can bind itself to a template view and, for video ads,
 * hands out the controller of its player.
 */
public abstract class FeedAd implements UniqueAd {

    /**
     * The ad as the ad server described it.
     */
    public abstract FeedNativeAd getNativeAd();

    public abstract void bindView(@NonNull NativeAdTemplateView adView);

    public abstract void setAdInteractionListener(AdInteractionListener adInteractionListener);

    @Nullable
    public abstract VideoController getVideoController();
}
