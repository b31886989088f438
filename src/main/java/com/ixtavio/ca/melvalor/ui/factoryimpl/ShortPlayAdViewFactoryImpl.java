/*
 * Builds the short-play variants of the immersive detail ad view. The factory's two create methods
 * construct a ShortPlayAdView or a ShortPlayDetailAdView with a fixed layout argument, then set
 * the aspect ratio of the video anchor frame. The ShortPlayAdView constructor reads the short-play
 * configs to show or hide the slide hint and pick its text, restyles the melvalor app info view
 * and sizes the float view. bindData then forces the app info navigation bar dark.
 * ShortPlayDetailAdView differs only in supplying a plain AdViewController.
 */
package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.AspectRatioFrameLayout;
import com.ixtavio.ca.melvalor.ui.R;
import com.ixtavio.ca.melvalor.ui.api.factory.ShortPlayAdViewFactory;
import com.ixtavio.ca.melvalor.ui.view.ImmersiveDetailFloatView;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.nativead.FeedNativeAd;

public class ShortPlayAdViewFactoryImpl extends ImmersiveDetailAdViewFactoryImpl {

    /**
     * Holds the same object passed to super, kept with its short-play type so the view
     * constructors can read style and nextTextHint.
     */
    private final ShortPlayAdViewFactory.ShortPlayAdViewConfigs shortPlayConfigs;

    public ShortPlayAdViewFactoryImpl(ShortPlayAdViewFactory.ShortPlayAdViewConfigs configs) {
        super(configs);

        shortPlayConfigs = configs;
    }

    @Override
    public ImmersiveDetailAdViewFactoryImpl.ImmersiveDetailAdView createAdView(@NonNull ViewGroup parent, float aspectRatio, boolean isSliding) {
        // The layout must contain video_player_anchor, because the findViewById result below is
        // used without a null check.
        ShortPlayAdView shortPlayDetailAdView = new ShortPlayAdView(parent.getContext(),
                2131558508, shortPlayConfigs, isSliding);
        AspectRatioFrameLayout container = shortPlayDetailAdView.findViewById(R.id.video_player_anchor);
        // aspectRatio is passed through unchanged from the caller, so the anchor frame sizes the
        // video to it.
        container.setAspectRatio(aspectRatio);
        return shortPlayDetailAdView;
    }

    @Override
    public ImmersiveDetailAdViewFactoryImpl.ImmersiveDetailAdView createDetailAdView(@NonNull ViewGroup parent, float aspectRatio, boolean isSliding) {
        // Works like createAdView, but builds the detail subclass with its own layout argument,
        // and that subclass supplies its own controller.
        ShortPlayDetailAdView shortPlayDetailAdView = new ShortPlayDetailAdView(parent.getContext(),
                2131558507, shortPlayConfigs, isSliding);
        AspectRatioFrameLayout container = shortPlayDetailAdView.findViewById(R.id.video_player_anchor);
        container.setAspectRatio(aspectRatio);
        return shortPlayDetailAdView;
    }

    public static class ShortPlayAdView extends ImmersiveDetailAdViewFactoryImpl.ImmersiveDetailAdView {

        public ShortPlayAdView(@NonNull Context context, int layoutRes, @Nullable ShortPlayAdViewFactory.ShortPlayAdViewConfigs configs, boolean isSliding) {
            super(context, layoutRes, configs, isSliding);

            View panel_hint = findViewById(R.id.panel_hint);
            View ic_gesture_up = findViewById(R.id.ic_gesture_up);
            TextView tv_next_hint = findViewById(R.id.tv_next_hint);

            // The slide hint shows only when configs exist and style equals 1. Null configs, or
            // any other style, hide both hint views.
            boolean supportSlider = configs != null && configs.style == 1;
            // Falls back to a string resource when configs are null or the hint text is null or
            // empty, since TextUtils.isEmpty covers both cases.
            String nextText = (configs != null && !TextUtils.isEmpty(configs.nextTextHint)) ? configs.nextTextHint
                    : getResources().getString(2131951766);

            ViewUtilities.setVisibility(panel_hint, supportSlider ? View.VISIBLE : View.GONE);
            ViewUtilities.setVisibility(ic_gesture_up, supportSlider ? View.VISIBLE : View.GONE);
            ViewUtilities.setText(tv_next_hint, nextText);
            AppInfoView appInfoView = getAppInfoView();
            // Only the melvalor AppInfoView supports these colour and font setters; other
            // implementations keep their defaults.
            if (appInfoView instanceof com.ixtavio.ca.melvalor.ui.view.AppInfoView) {
                com.ixtavio.ca.melvalor.ui.view.AppInfoView melvalorAppInfoView = (com.ixtavio.ca.melvalor.ui.view.AppInfoView) appInfoView;
                // 0x66FFFFFF is white at alpha 0x66, which is 102/255, or about 40% opacity.
                melvalorAppInfoView.setTextLinkColor(0x66FFFFFF);
                melvalorAppInfoView.setNormalTextColor(0x66FFFFFF);
                melvalorAppInfoView.setLinkTextMediumFont(false);
            }


            ImmersiveDetailFloatView floatView = findViewById(R.id.float_layout);
            if (floatView != null) {
                // Runs only when the layout includes float_layout. Layouts without it skip this
                // step.
                floatView.setSizes(40, 18);
            }
        }

        @Override
        public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adParams) {
            // The forced dark navigation bar flag is written after the base binding, so it is the
            // last value set for this bind.
            super.bindData(feedAd, adParams);

            AppInfoView appInfoView = getAppInfoView();
            if (appInfoView != null) {
                appInfoView.setNaviBarForceDark(true);
            }
        }

        // 不做任何界面更新
        @Override
        public void updateUI(@NonNull FeedNativeAd feedNativeAd) {
        }
    }

    public static class ShortPlayDetailAdView extends ShortPlayAdView {

        public ShortPlayDetailAdView(@NonNull Context context, int layoutRes, @Nullable ShortPlayAdViewFactory.ShortPlayAdViewConfigs configs, boolean isSliding) {
            super(context, layoutRes, configs, isSliding);
        }

        /**
         * Returns a plain ImmersiveDetailAdViewFactoryImpl.AdViewController for this view.
         * ShortPlayAdView keeps whatever controller the superclass creates.
         */
        @Override
        public ImmersiveDetailAdViewFactoryImpl.AdViewController createAdViewController() {
            return new ImmersiveDetailAdViewFactoryImpl.AdViewController(this);
        }
    }
}
