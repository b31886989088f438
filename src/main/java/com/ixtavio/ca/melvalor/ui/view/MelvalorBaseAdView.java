/*
 * An ad view that binds a feed ad, takes its UI config from the ad view factory, and widens the
 * inherited click and touch sets with player and app-info views. Call bindData before relying on
 * getImageOptions, since the placeholder colour comes from the config it stores.
 * setOnClickListener keeps the listener that applyClickListeners later puts on every click view.
 * shouldDisallowPressFeedback gathers the button, app-info, close, player and subclass views and
 * reports whether any of them is being touched.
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
import com.ixtavio.ca.ui.common.util.ViewUtilities;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ViewConstructor")
public class MelvalorBaseAdView extends ThemeAdView {
    /**
     * Null until bindData sees a DelegatingAdViewFactory or NullAdViewFactory. With any other
     * factory type it keeps the value from the previous bind.
     */
    private UiConfig uiConfig;
    @Nullable
    private FeedAd feedAd;
    @Nullable
    private AdConfigs adConfigs;
    /**
     * Looked up once in the constructor and may be null when the layout has no app_info_view.
     */
    private final AppInfoView appInfoView;
    private View.OnClickListener clickListener;

    public MelvalorBaseAdView(@NonNull Context context, int layoutId) {
        super(context, layoutId);
        // Gives the interaction button rounded corners with a 14 dp radius.
        Utils.setViewRoundOutline(getInteractionButton(), Utils.convertDpToPixel(14.0F));
        appInfoView = findViewById(R.id.app_info_view);
        if (appInfoView != null) {
            appInfoView.binNativeAdView(this);
        }
        // API 29 is the first level with setForceDarkAllowed. Calling it on older devices would
        // fail.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    public Drawable getPlaceholderDrawable(ImageView imageView) {
        int color;
        // Without a context, a fixed colour constant is used instead of the resource colour.
        if(getContext()==null){
            color= 0x14000000;
        }else {
            color= getResources().getColor(2131099923);
        }

        return new ColorDrawable(color);
    }

    @Override
    public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adConfigs) {
        AbsAdViewFactory factory = getAdViewFactory();
        if(factory instanceof DelegatingAdViewFactory){
            this.uiConfig = ((DelegatingAdViewFactory)factory).getUiConfig();
        }else if(factory instanceof NullAdViewFactory){
            this.uiConfig = ((NullAdViewFactory)factory).getUiConfig();
        }
        // feedAd and adConfigs are assigned only after super.bindData and setupAppInfo finish.
        // While those run, the getters still return the previous ad's values.
        super.bindData(feedAd, adConfigs);
        setupAppInfo(feedAd);
        this.feedAd = feedAd;
        this.adConfigs = adConfigs;
    }

    /**
     * Every click view gets the same listener saved by setOnClickListener. If none was set, null
     * is applied. A null array does nothing.
     */
    public void applyClickListeners() {
        View[] clickViews = getClickViews();
        if (clickViews != null) {
            for (View view : clickViews) {
                ViewUtilities.setOnClickListener(view, clickListener);
            }
        }
    }

    @Override
    @Nullable
    public View[] getClickViews() {
        // If anything throws while the list is being merged, only the inherited click views are
        // returned.
        try {
            final List<View> list = new ArrayList<>();
            final View[] views = super.getClickViews();
            if (views != null) {
                list.addAll(Arrays.asList(views));
            }

            final PlayerView playerView = getPlayerView();
            // Only a SimplePlayerView adds extra clickable views. Other player types add nothing.
            if (playerView instanceof SimplePlayerView) {
                final ArrayList<View> clickPlayerViews = ((SimplePlayerView) playerView).getClickableViews();
                if (clickPlayerViews != null) {
                    list.addAll(clickPlayerViews);
                }
            }
            return list.toArray(new View[0]);
        } catch (Throwable e) {
            LogTool.w("VideoBaseAdView", "getClickViews error", e);
            return super.getClickViews();
        }
    }

    @Override
    public ImageLoader.Options getImageOptions(ImageView imageView) {
        final Drawable placeholderDrawable;
        // A placeholder colour in the config takes priority. The same drawable instance serves as
        // both the placeholder and the error image.
        if(uiConfig!=null&&uiConfig.getImagePlaceHolderColor()!=null){
            placeholderDrawable =new ColorDrawable(uiConfig.getImagePlaceHolderColor());
        }else{
            placeholderDrawable =getPlaceholderDrawable(imageView);
        }
        return new ImageLoader.Options.Builder().placeholder(placeholderDrawable).error(placeholderDrawable).build();
    }


    @Nullable
    public AppInfoView getMelvalorAppInfoView() {
        return appInfoView;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Stored so that applyClickListeners can later attach the same listener to the child click
        // views.
        clickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public boolean setupAppInfo(@NonNull FeedAd feedAd) {
        final AppInfoView appInfoView = getMelvalorAppInfoView();
        if (appInfoView == null) {
            return false;
        }
        // The app-info view is bound to this ad view again on every call, before the ad data. The
        // result is false when no app-info view exists.
        appInfoView.binNativeAdView(this);
        return appInfoView.bindData(feedAd);
    }

    @Override
    public boolean shouldDisallowPressFeedback() {
        final List<View> touchTargets = new ArrayList<>();
        // The list may hold nulls, such as a missing app-info view. isAnyViewTouching skips them
        // because null is never an instance of Touchable.
        touchTargets.add(getInteractionButton());
        touchTargets.add(getMelvalorAppInfoView());
        touchTargets.add(getCloseView());
        final PlayerView playerView = getPlayerView();
        if (playerView instanceof TouchableViewsProvider) {
            final List<View> views = ((TouchableViewsProvider) playerView).getTouchableViews();
            if (views != null) {
                touchTargets.addAll(views);
            }
        }

        final List<View> touchableViews = getTouchableViews();
        if (touchableViews != null && touchableViews.size() > 0) {
            touchTargets.addAll(touchableViews);
        }

        final View[] viewArray = touchTargets.toArray(new View[touchTargets.size()]);
        return isAnyViewTouching(viewArray);
    }

    /**
     * Returns true at the first Touchable that reports touching. Views that are not Touchable are
     * ignored. A null or empty argument gives false.
     */
    public static boolean isAnyViewTouching(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view instanceof Touchable) {
                    final Touchable touchable = (Touchable) view;
                    if (touchable.isTouching()) {
                        LogTool.d("VideoBaseAdView", "isViewTouching: view = " + view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    public AdConfigs getAdConfigs() {
        return adConfigs;
    }

    @Nullable
    public FeedAd getFeedAd() {
        return feedAd;
    }

    /**
     * Hook for subclasses to add more press-feedback targets. Null means none.
     */
    public List<View> getTouchableViews() {
        return null;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }
}
