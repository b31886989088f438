package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.ca.ui.common.view.Touchable;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;


/**
 * An ad template view built from a layout: it binds a feed ad to its parts (player, picture, app
 * facts, action button, close button), routes clicks on its click views to the ad, and follows
 * the day/night mode.
 */
public class ThemeAdView extends NativeAdTemplateView {
    private static final int ID_VIDEO = 2131362559;
    private static final int ID_CLOSE = 2131362569;

    public static final int MODE_DAY = 0;
    public static final int MODE_NIGHT = 1;

    @Nullable
    private FeedAd feedAd;
    @Nullable
    private AdConfigs adConfigs;
    @Nullable
    private UiConfig uiConfig;
    private int adFlags;
    private int mode = -1;

    public ThemeAdView(@NonNull Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs configs) {
        this.feedAd = feedAd;
        this.adConfigs = configs;
        setupAppInfo(feedAd);
        updateClickViews();
    }

    @Nullable
    public FeedAd getFeedAd() {
        return feedAd;
    }

    @Nullable
    public AdConfigs getAdConfigs() {
        return adConfigs;
    }

    public void applyUiConfig(@Nullable FeedAd feedAd, @Nullable UiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    @Nullable
    public UiConfig getUiConfig() {
        return uiConfig;
    }

    /** Flags reported with the ad's click (for example how the click was made). */
    public void addAdFlags(int flags) {
        adFlags |= flags;
    }

    public int getAdFlags() {
        return adFlags;
    }

    /** The views a tap on which counts as a click on the ad. */
    public View[] getClickViews() {
        InteractionButton button = getInteractionButton();
        return button != null ? new View[]{button} : new View[0];
    }

    /** Routes taps on the current click views to the ad view. */
    public void updateClickViews() {
        View[] views = getClickViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view != this && !(view instanceof InteractionButton)) {
                view.setOnClickListener(v -> performClick());
            }
        }
    }

    /** Shows the app facts of an app ad; false when there is nothing to show. */
    public boolean setupAppInfo(@NonNull FeedAd feedAd) {
        com.ixtavio.feed.api.view.AppInfoView appInfoView = findFirst(this, com.ixtavio.feed.api.view.AppInfoView.class);
        if (appInfoView == null) {
            return false;
        }
        appInfoView.binNativeAdView(this);
        boolean show = appInfoView.bindData(feedAd);
        InteractionButton button = getInteractionButton();
        if (button != null) {
            button.getInteraction().setPackageName(feedAd.getPackageName());
        }
        return show;
    }

    @Nullable
    public View getMelvalorAppInfoView() {
        return findFirst(this, com.ixtavio.feed.api.view.AppInfoView.class);
    }

    /** The small "ad" mark, tagged "adFlag" in templates that have one. */
    @Nullable
    public View getAdFlagView() {
        return findViewWithTag("adFlag");
    }

    /** The advertiser's name view, tagged "brand" in templates that have one. */
    @Nullable
    public android.widget.TextView getBrandView() {
        View view = findViewWithTag("brand");
        return view instanceof android.widget.TextView ? (android.widget.TextView) view : null;
    }

    @Nullable
    public View getCloseView() {
        return findViewById(ID_CLOSE);
    }

    @Nullable
    public InteractionButton getInteractionButton() {
        return findFirst(this, InteractionButton.class);
    }

    @Nullable
    public PlayerView getPlayerView() {
        return findFirst(this, PlayerView.class);
    }

    /** The picture of an image ad: the image in the media area. */
    @Nullable
    public ImageView getImageView() {
        View media = findViewById(ID_VIDEO);
        return media instanceof ViewGroup ? findFirst((ViewGroup) media, ImageView.class) : null;
    }

    public ImageLoader.Options getImageOptions(ImageView imageView) {
        return new ImageLoader.Options.Builder().scaleType(imageView.getScaleType()).build();
    }

    public boolean loadImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Glide.with(imageView).load(url).into(imageView);
        return true;
    }

    /** Day (0) or night (1) mode; isInit is true for the mode set when the view is bound. */
    public void onModeChanged(int newMode, boolean isInit) {
        mode = newMode;
        InteractionButton button = getInteractionButton();
        if (button != null) {
            button.onModeChanged(newMode == MODE_NIGHT);
        }
    }

    public int getMode() {
        return mode;
    }

    /** Whether a press on the ad shows no pressed state: while one of its own controls is being touched. */
    public boolean shouldDisallowPressFeedback() {
        final View button = getInteractionButton();
        final View close = getCloseView();
        return (button instanceof Touchable && ((Touchable) button).isTouching())
                || (close instanceof Touchable && ((Touchable) close).isTouching());
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed && !shouldDisallowPressFeedback());
    }

    /** The app facts row of an app ad, or null when the template has none. */
    @Nullable
    public com.ixtavio.feed.api.view.AppInfoView getAppInfoView() {
        return findFirst(this, com.ixtavio.feed.api.view.AppInfoView.class);
    }

    /** Whether closing the ad asks why first; only a showBlockingDialog config of 2 turns it off. */
    public boolean shouldShowBlockingDialog() {
        return adConfigs == null || adConfigs.showBlockingDialog != 2;
    }

    /** Colours title and subtitle for the mode: the UiConfig's colours, else light on dark, dark on light. */
    public void applyTextNightMode(boolean apply, boolean isDarkMode) {
        if (!apply) {
            return;
        }
        final int fallback = isDarkMode ? 0xDEFFFFFF : 0xDE000000;
        final android.widget.TextView title = getTitleView();
        if (title != null) {
            title.setTextColor(pick(uiConfig != null ? uiConfig.getTitleTextColor() : null, fallback));
        }
        final android.widget.TextView subTitle = getSubTitleView();
        if (subTitle != null) {
            subTitle.setTextColor(pick(uiConfig != null ? uiConfig.getSubTitleTextColor() : null, fallback));
        }
    }

    /** Tints the close icon for the mode: the UiConfig's colour, else light on dark, dark on light. */
    public void applyIconNightMode(boolean apply, boolean isDarkMode) {
        final View close = getCloseView();
        if (!apply || !(close instanceof ImageView)) {
            return;
        }
        final int fallback = isDarkMode ? 0x8AFFFFFF : 0x8A000000;
        ((ImageView) close).setColorFilter(pick(uiConfig != null ? uiConfig.getCloseIconColor() : null, fallback));
    }

    /** Paints the ad's background for the mode: the UiConfig's colour, else black at night, white by day. */
    public void applyBackgroundNightMode(boolean apply, boolean isDarkMode) {
        if (!apply) {
            return;
        }
        final int fallback = isDarkMode ? 0xFF000000 : 0xFFFFFFFF;
        setBackgroundColor(pick(uiConfig != null ? uiConfig.getAdViewBackgroundColor() : null, fallback));
    }

    private static int pick(@Nullable Integer color, int fallback) {
        return color != null ? color : fallback;
    }

    @Nullable
    private static <T> T findFirst(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findFirst((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
