/*
 * Supplies the theme ad styles. Each create method builds a ThemeAdTemplateView, or a
 * SimpleVideoAdView for the video and vertical video styles, from a fixed layout argument. These
 * replace the nulls returned by NullAdViewFactory. The factory also returns one fixed ad filter,
 * and an overlay that rewrites the interaction button text for one DSP id. ThemeAdTemplateView
 * decides at bind time whether the subtitle or the app info view is shown, applies night styling
 * on mode changes and never shows the blocking dialog. SimpleVideoAdView adds rounded outlines to
 * the player and the app icon.
 */
package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.SimpleRoundImageView;
import com.ixtavio.ca.melvalor.ui.R;
import com.ixtavio.ca.melvalor.ui.view.SimplePlayerView;
import com.ixtavio.ca.melvalor.ui.view.ThemeAdView;
import com.ixtavio.ca.melvalor.ui.view.MelvalorInteractionButton;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.Action;

public class ThemeAdViewFactoryImpl extends NullAdViewFactory {

    /**
     * Created once per factory and returned by every getAdFilter call. Its only override answers
     * 512 whatever the context.
     */
    private final AdFilter adFilter = new AdFilter() {
        @Override
        public int getSpecialConfig(Context context) {
            return 512;
        }
    };

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(@NonNull ViewGroup parent) {
        // The 16x9, 16x8 and small image styles all receive this same layout argument. The group
        // image, vertical image and both video styles each get a different one.
        return new ThemeAdTemplateView(parent.getContext(), 2131558503);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(@NonNull ViewGroup parent) {
        return new ThemeAdTemplateView(parent.getContext(), 2131558503);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createSmallImageAdView(@NonNull ViewGroup parent) {
        return new ThemeAdTemplateView(parent.getContext(), 2131558503);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createGroupImageAdView(@NonNull ViewGroup parent) {
        return new ThemeAdTemplateView(parent.getContext(), 2131558502);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVideoAdView(@NonNull ViewGroup parent) {
        return new SimpleVideoAdView(parent.getContext(), 2131558504);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalVideoAdView(@NonNull ViewGroup parent) {
        return new SimpleVideoAdView(parent.getContext(), 2131558506);
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalImageAdView(@NonNull ViewGroup parent) {
        return new ThemeAdTemplateView(parent.getContext(), 2131558505);
    }

    @Nullable
    @Override
    public AdFilter getAdFilter() {
        return adFilter;
    }

    @Override
    public AdOverlay getAdOverlay() {
        // A new overlay object is built on every call, so callers do not share one instance.
        return new AdOverlay() {
            @Override
            public String getCustomInteractionText(int dspId, Action action) {
                // Empty text means no custom label has been chosen yet, and the base
                // implementation supplies one further down.
                String text = "";
                if (dspId == 2) {
                    // A null action is treated as type -1, which matches neither branch below.
                    int actionType = (action != null) ? action.getType() : -1;
                    // For example, dspId 2 with action type 5 yields "打开", and type 1 or 2 yields
                    // "查看". dspId 2 with type 3, or any other dspId, falls through to the base
                    // text.
                    if (actionType == 5) {
                        text = "打开";
                    } else if (actionType == 1 || actionType == 2) {
                        text = "查看";
                    }
                }
                if (TextUtils.isEmpty(text)) {
                    text = super.getCustomInteractionText(dspId, action);
                }

                return text;
            }
        };
    }

    /**
     * 主题样式的广告视图，不显示拦截弹窗
     */
    public static class ThemeAdTemplateView extends ThemeAdView {
        public ThemeAdTemplateView(@NonNull Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs configs) {
            super.bindData(feedAd, configs);

            // For interaction type 3, a non-empty subtitle replaces the title text and the app
            // info row is shown in place of the subtitle. Every other type shows the subtitle and
            // hides the app info row.
            if (feedAd.getInteractionType() == 3) {
                String subTitle = feedAd.getSubTitle();
                TextView titleView = getTitleView();
                // A null or empty subtitle leaves the title set by super.bindData in place.
                if (titleView != null && !TextUtils.isEmpty(subTitle)) {
                    titleView.setText(subTitle);
                }
                ViewUtilities.setVisibility(getSubTitleView(), View.GONE);
                ViewUtilities.setVisibility(getAppInfoView(), View.VISIBLE);
            } else {
                ViewUtilities.setVisibility(getSubTitleView(), View.VISIBLE);
                ViewUtilities.setVisibility(getAppInfoView(), View.GONE);
            }

            // The dark navigation bar flag is set even when the app info view was just hidden.
            AppInfoView appInfoView = getAppInfoView();
            if (appInfoView != null) {
                appInfoView.setNaviBarForceDark(true);
            }
        }

        @Override
        public void onModeChanged(int uiMode, boolean isDarkMode) {
            // Runs after the base mode handling, so these three calls are the last to style text,
            // icons and background for the new mode.
            super.onModeChanged(uiMode, isDarkMode);
            applyTextNightMode(true, isDarkMode);
            applyIconNightMode(true, isDarkMode);
            applyBackgroundNightMode(true, isDarkMode);

            InteractionButton actionButton = getInteractionButton();
            if (actionButton instanceof MelvalorInteractionButton) {
                MelvalorInteractionButton btn = (MelvalorInteractionButton) actionButton;
                // Only the melvalor button supports these; other InteractionButton types are left as
                // they are.
                btn.setNightMode(true);
                // Both flags are set to true whatever the value of isDarkMode.
                btn.setSolidColor(true);
            }
        }

        @Override
        public boolean shouldShowBlockingDialog() {
            // Answers false for every theme view, SimpleVideoAdView included.
            return false;
        }
    }

    public static class SimpleVideoAdView extends ThemeAdTemplateView {
        public SimpleVideoAdView(@NonNull Context context, int layoutResId) {
            super(context, layoutResId);

            // Only a SimplePlayerView has its controller hidden and its corners rounded. Other
            // player types are left unchanged.
            PlayerView playerView = getPlayerView();
            if (playerView instanceof SimplePlayerView) {
                SimplePlayerView simplePlayerView = (SimplePlayerView) playerView;
                simplePlayerView.setControllerViewVisible(false);
                // Both outlines use a 6 dp radius converted to pixels, so the player and icon
                // corners match on any screen density.
                Utils.setViewRoundOutline(simplePlayerView, Utils.convertDpToPixel(6));
            }

            SimpleRoundImageView appIconView = findViewById(R.id.aiv_app_icon);
            // Layouts without aiv_app_icon skip the icon rounding.
            if (appIconView != null) {
                Utils.setViewRoundOutline(appIconView, Utils.convertDpToPixel(6));
            }
        }
    }
}
