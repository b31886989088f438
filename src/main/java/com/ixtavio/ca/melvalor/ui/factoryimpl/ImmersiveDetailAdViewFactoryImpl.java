package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.melvalor.ui.view.VideoBaseAdView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * Factory of the immersive (full-screen, one ad a page) video ad views: a feed-page view and a
 * detail-page view, each made by the subclass from its own layout.
 */
public abstract class ImmersiveDetailAdViewFactoryImpl extends NullAdViewFactory {
    /** The subclass's view options, as it was given them. */
    @Nullable
    protected final Object configs;

    public ImmersiveDetailAdViewFactoryImpl(@Nullable Object configs) {
        this.configs = configs;
    }

    /** The ad view of a feed page; isSliding: the page is one of a swiped list. */
    public abstract ImmersiveDetailAdView createAdView(@NonNull ViewGroup parent, float aspectRatio, boolean isSliding);

    /** The ad view of a detail page. */
    public abstract ImmersiveDetailAdView createDetailAdView(@NonNull ViewGroup parent, float aspectRatio, boolean isSliding);

    /**
     * An immersive video ad view: binds the ad, shows its texts, and lets its controller play the
     * video while the view is exposed.
     */
    public static class ImmersiveDetailAdView extends VideoBaseAdView {
        protected final boolean isSliding;
        private final AdViewController controller;

        public ImmersiveDetailAdView(@NonNull Context context, int layoutRes, @Nullable Object configs, boolean isSliding) {
            super(context, layoutRes);
            this.isSliding = isSliding;
            this.controller = createAdViewController();
        }

        public AdViewController createAdViewController() {
            return new AdViewController(this);
        }

        @Override
        public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adConfigs) {
            super.bindData(feedAd, adConfigs);
            final FeedNativeAd nativeAd = feedAd.getNativeAd();
            if (nativeAd != null) {
                updateUI(nativeAd);
            }
        }

        /** Shows the ad's title and subtitle. */
        public void updateUI(@NonNull FeedNativeAd feedNativeAd) {
            ViewUtilities.setText(getTitleView(), feedNativeAd.getTitle());
            ViewUtilities.setText(getSubTitleView(), feedNativeAd.getSubTitle());
        }

        @Override
        public void onExposeChanged(boolean exposed) {
            super.onExposeChanged(exposed);
            controller.onExposeChanged(exposed);
        }
    }

    /** Plays the ad view's video while the view is exposed and pauses it when it is not. */
    public static class AdViewController {
        private final ImmersiveDetailAdView adView;

        public AdViewController(@NonNull ImmersiveDetailAdView adView) {
            this.adView = adView;
        }

        public void onExposeChanged(boolean exposed) {
            final PlayerView player = adView.getPlayerView();
            if (player == null) {
                return;
            }
            if (exposed) {
                player.start();
            } else {
                player.pause();
            }
        }
    }
}
