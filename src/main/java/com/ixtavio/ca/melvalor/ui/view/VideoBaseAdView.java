/*
 * Video ad view built on ThemeAdView. The constructor rounds the interaction button, binds an
 * optional app-info child back to this view and turns off forced dark mode on Android 10 and
 * later. bindData first captures a UiConfig from the ad view factory, then delegates to the
 * parent, then binds app info; getImageOptions later uses that config's placeholder colour or
 * falls back to a theme colour. getClickViews merges the parent's click views with the player's,
 * and shouldDisallowPressFeedback is true while any of the button, app info, close, player or
 * extra views reports a touch.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.view.Touchable;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.ca.melvalor.ui.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.melvalor.ui.factoryimpl.NullAdViewFactory;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.PlayerView;
import com.melvalor.drama.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ViewConstructor")
public class VideoBaseAdView extends ThemeAdView {

    private final AppInfoView appInfoView; // 应用信息视图
    private UiConfig uiConfig;

    public VideoBaseAdView(@NonNull Context context, int templateId) {
        super(context, templateId);

        // Corner radius is 14 dp converted to pixels for the current display.
        Utils.setViewRoundOutline(getInteractionButton(), Utils.convertDpToPixel(14.0F));

        // The template layout may lack this child, so the field can be null and every later use
        // goes through a null check.
        appInfoView = findViewById(R.id.opos_ca_app_info_view);
        if (appInfoView != null) {
            appInfoView.binNativeAdView(this);
        }

        // setForceDarkAllowed only exists from API 29 (Q), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 关闭强制深色模式
            setForceDarkAllowed(false);
        }
    }

    /**
     * 判断视图是否在被触摸
     * @param views the specific view to check
     * @return true if touching, false otherwise
     */
    public static boolean isAnyViewTouching(View... views) {
        // A null or empty varargs array means no view can be touching.
        if (views == null || views.length <= 0) {
            return false;
        }

        for (View view : views) {
            // Only views implementing Touchable can report a touch; null entries and other views
            // fail instanceof and are skipped. The loop stops at the first touching view.
            if (view instanceof Touchable && ((Touchable) view).isTouching()) {
                LogTool.d("VideoBaseAdView", "isViewTouching: view = " + view);
                return true;
            }
        }
        return false;
    }

    public Drawable createPlaceholderDrawable(ImageView imageView) {
        int color;
        if (getContext() == null) {
            color = 0x14000000;
        } else {
            color = getResources().getColor(R.color.opos_ca_dark_placeholder_color);
        }
        return new ColorDrawable(color);
    }

    @Override
    public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adConfigs) {
        // uiConfig is read before super.bindData runs; for any other factory type it keeps its
        // previous value, which is null on a fresh view.
        AbsAdViewFactory factory = getAdViewFactory();
        if (factory instanceof DelegatingAdViewFactory) {
            uiConfig = ((DelegatingAdViewFactory) factory).getUiConfig();
        } else if (factory instanceof NullAdViewFactory) {
            uiConfig = ((NullAdViewFactory) factory).getUiConfig();
        }

        super.bindData(feedAd, adConfigs);
        setupAppInfo(feedAd); // 设置App应用信息
    }

    /**
     * 返回广告的可点击视图
     */
    @Nullable
    @Override
    public View[] getClickViews() {
        try {
            // Parent click views come first, then the player's clickable views, in that order.
            ArrayList<View> clickViews = new ArrayList<>();

            View[] views = super.getClickViews();
            if (views != null) {
                clickViews.addAll(Arrays.asList(views));
            }

            PlayerView playerView = getPlayerView();
            if (playerView instanceof SimplePlayerView) {
                ArrayList<View> playerViews = ((SimplePlayerView) playerView).getClickableViews();
                if (playerViews != null) {
                    clickViews.addAll(playerViews);
                }
            }
            return clickViews.toArray(new View[0]);
        } catch (Throwable t) {
            // On any failure only the parent's click views are returned, without the player's.
            LogTool.w("VideoBaseAdView", "getClickViews error", t);
            return super.getClickViews();
        }
    }

    @Override
    public ImageLoader.Options getImageOptions(ImageView img) {
        Drawable drawable;
        // A configured placeholder colour wins; otherwise createPlaceholderDrawable supplies the
        // theme colour. The same drawable serves as both placeholder and error image.
        if (uiConfig != null && uiConfig.getImagePlaceHolderColor() != null) {
            drawable = new ColorDrawable(uiConfig.getImagePlaceHolderColor());
        } else {
            drawable = createPlaceholderDrawable(img);
        }
        return new ImageLoader.Options.Builder()
                .placeholder(drawable)
                .error(drawable)
                .build();
    }

    /**
     * Extension point for shouldDisallowPressFeedback; returning null adds no views.
     */
    public List<View> getTouchableViews() {
        return null;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    @Nullable
    public AppInfoView getVideoAppInfoView() {
        return appInfoView;
    }

    /**
     * 设置app应用信息，子类可复写
     */
    @Override
    public boolean setupAppInfo(@NonNull FeedAd feedAd) {
        // The field's AppInfoView is assigned to the feed API AppInfoView type, so binding goes
        // through that interface.
        com.ixtavio.feed.api.view.AppInfoView appInfoView = getVideoAppInfoView();
        if (appInfoView == null) {
            return false;
        }

        // The ad view is rebound on every call before the ad data is bound; the result of bindData
        // becomes the return value.
        appInfoView.binNativeAdView(this);
        return appInfoView.bindData(feedAd);
    }

    @Override
    public boolean shouldDisallowPressFeedback() {
        List<View> list = new ArrayList<>();
        // Entries may be null, for example when the app-info view is absent; isAnyViewTouching
        // skips them.
        list.add(getInteractionButton());
        list.add(getVideoAppInfoView());
        list.add(getCloseView());

        PlayerView playerView = getPlayerView();
        if (playerView instanceof TouchableViewsProvider) {
            List<View> playerViews = ((TouchableViewsProvider) playerView).getTouchableViews();
            if (playerViews != null) {
                list.addAll(playerViews);
            }
        }

        List<View> touchableViews = getTouchableViews();
        if (touchableViews != null && touchableViews.size() > 0) {
            list.addAll(touchableViews);
        }

        return isAnyViewTouching(list.toArray(new View[list.size()]));
    }
}
