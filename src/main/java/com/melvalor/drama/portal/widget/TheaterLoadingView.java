/*
 * Loading overlay that switches between a full-screen mask image and a Lottie animation with text.
 * The mask drawable is chosen from the screen size class, multi-window split, orientation and a
 * dark flag, then decoded asynchronously by TheaterScaleImageView. setImmerseStyle stores the
 * inputs to the dark flag and re-decodes immediately. refreshIfShown repeats the choice after
 * configuration changes, but only once applyMaskDrawable has run. setMaskDrawableId sets an
 * explicit drawable that bypasses the automatic choice.
 */
package com.melvalor.drama.portal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.app.BaseVideoActivity;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.heytap.yoli.component.utils.WindowSplitType;
import com.dalreren.perftest.FeatureFlags2;
import com.melvalor.drama.portal.R;

/**
 * Loading view for StateView that shows either a mask image or a Lottie animation with text
 */
public class TheaterLoadingView extends ConstraintLayout {
    private final TheaterScaleImageView maskImageView;
    private final LottieAnimationView lottieView;
    private final TextView loadingText;
    /**
     * Becomes true on the first applyMaskDrawable and is never reset, so it gates refreshIfShown
     * from then on.
     */
    private boolean maskApplied = false;
    /**
     * When true, listIconColor replaces the app dark mode as the dark flag. Both fields start
     * false, so before any setImmerseStyle call the app dark mode decides.
     */
    private boolean listImmerseView;
    private boolean listIconColor;

    public TheaterLoadingView(Context context) {
        this(context, null);
    }

    public TheaterLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TheaterLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TheaterLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's children directly, so the three
        // lookups below search among them.
        LayoutInflater.from(context).inflate(R.layout.layout_theater_loading, this);

        maskImageView = findViewById(R.id.theater_loading_mask_imgv4);
        lottieView = findViewById(R.id.theater_loading_aniv);
        loadingText = findViewById(R.id.theater_loading_text);
    }

    public void refreshIfShown() {
        // Nothing is re-picked before the first applyMaskDrawable, or while the mask is hidden.
        if (maskImageView.getVisibility() == VISIBLE && maskApplied) {
            applyMaskDrawable();
        }
    }

    public void applyMaskDrawable() {
        // RGB_565 is set on every call, so the decode uses that config whatever was configured
        // before.
        maskImageView
                .setConfig(Bitmap.Config.RGB_565)
                .setImageDrawable(getMaskDrawableId());
        maskApplied = true;
    }

    /**
     * Picks the mask drawable for the current device, window split and theme.
     */
    @DrawableRes
    private int getMaskDrawableId() {
        // Decision order is large screen, then medium screen. Any other screen, or a context that
        // is not a BaseVideoActivity, ends at the tall drawable at the bottom.
        if (ResponsiveUtilsKt.isLargeScreenDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                BaseVideoActivity activity = (BaseVideoActivity) getContext();
                // Example: a large screen with split screen supported, in multi-window with a 64
                // split, gets the pad_64 drawable, or its night version when isDarkMode is true.
                // Any split type other than 46, 64 or 55 gets the tall drawable.
                if (FeatureFlags2.instance.isSplitScreenSupported() && activity.isInMultiWindowMode()) {
                    WindowSplitType splitType = activity.getDeviceStateViewModel().getSplitType();
                    if (splitType == WindowSplitType.WINDOW_SPLIT_46) {
                        return pickDrawable(
                                R.drawable.voice_book_theater_video_play_loading_pad_46_img,
                                R.drawable.voice_book_theater_video_play_loading_pad_46_night_img
                        );
                    }
                    if (splitType == WindowSplitType.WINDOW_SPLIT_64) {
                        return pickDrawable(
                                R.drawable.voice_book_theater_video_play_loading_pad_64_img,
                                R.drawable.voice_book_theater_video_play_loading_pad_64_night_img
                        );
                    }
                    if (splitType == WindowSplitType.WINDOW_SPLIT_55) {
                        return pickDrawable(
                                R.drawable.voice_book_theater_video_play_loading_pad_55_2_img,
                                R.drawable.voice_book_theater_video_play_loading_pad_55_night_2_img
                        );
                    }
                    return pickDrawable(
                            R.drawable.voice_book_theater_video_play_loading_pad_tall_img,
                            R.drawable.voice_book_theater_video_play_loading_pad_tall_night_img
                    );
                }

                // Landscape and portrait use different drawables
                boolean isLand = activity.getResources().getDisplayMetrics().widthPixels >
                        activity.getResources().getDisplayMetrics().heightPixels;
                // Landscape means width strictly greater than height, for example 2560 by 1600
                // pixels; a square display counts as portrait.
                if (isLand) {
                    return pickDrawable(R.drawable.voice_book_theater_video_play_loading_fold_710_img, R.drawable.voice_book_theater_video_play_loading_fold_710_night_img);
                } else {
                    return pickDrawable(R.drawable.voice_book_theater_video_play_loading_710_img, R.drawable.voice_book_theater_video_play_loading_710_night_img);
                }
            }
        } else if (ResponsiveUtilsKt.isMediumScreenDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                BaseVideoActivity baseActivity = (BaseVideoActivity) getContext();
                // A narrow window takes the tall drawable before split type or orientation are
                // checked.
                if (ResponsiveUtilsKt.isNarrowWindow(baseActivity)){
                    return pickDrawable(
                            R.drawable.voice_book_theater_video_play_loading_pad_tall_img,
                            R.drawable.voice_book_theater_video_play_loading_pad_tall_night_img);
                }
                WindowSplitType splitType = ResponsiveUtilsKt.getWindowSplitType(baseActivity);
                // Only an equal 55 split falls back to the tall drawable here; other split types
                // go on to the orientation check.
                if (ResponsiveUtilsKt.isInSplitScreen(baseActivity) && splitType == WindowSplitType.WINDOW_SPLIT_55) {
                    return pickDrawable(R.drawable.voice_book_theater_video_play_loading_pad_tall_img,R.drawable.voice_book_theater_video_play_loading_pad_tall_night_img);
                }

                // Uses the same strict width-greater-than-height test as on large screens.
                boolean isLand = baseActivity.getResources().getDisplayMetrics().widthPixels >
                        baseActivity.getResources().getDisplayMetrics().heightPixels;
                if (isLand){
                    return pickDrawable(
                            R.drawable.voice_book_theater_video_play_loading_pad_img,
                            R.drawable.voice_book_theater_video_play_loading_pad_night_img);
                } else {
                    return pickDrawable(
                            R.drawable.voice_book_theater_video_play_loading_pad_690_img,
                            R.drawable.voice_book_theater_video_play_loading_pad_690_night_img);
                }

            }
        }
        // Fallback for every path that has not returned earlier.
        return pickDrawable(
                R.drawable.voice_book_theater_video_play_loading_pad_tall_img,
                R.drawable.voice_book_theater_video_play_loading_pad_tall_night_img
        );
    }

    public void setImmerseStyle(boolean listImmerseView, boolean listIconColor) {
        this.listImmerseView = listImmerseView;
        this.listIconColor = listIconColor;
        // Decodes right away, so the new flags take effect in the drawable choice. A design theme
        // passing true, true always gets the night variant.
        applyMaskDrawable();
    }

    /**
     * Select drawable by dark/light mode.
     */
    private int pickDrawable(int lightDrawableId, int darkDrawableId) {
        // Example: listImmerseView true with listIconColor false gives the light drawable even
        // while the app is in dark mode.
        if (isDarkMode()) {
            return darkDrawableId;
        }
        return lightDrawableId;
    }

    /**
     * List immerse style follows listIconColor, otherwise the app's night mode.
     */
    private boolean isDarkMode() {
        if (listImmerseView) {
            return listIconColor;
        }
        return AppUtilsVideo.isDarkMode(getContext());
    }

    /**
     * Show Lottie loading animation with text
     */
    public void showLottieLoading() {
        // The mask and the animation are never shown together: each show method makes one visible
        // and hides the other.
        maskImageView.setVisibility(GONE);
        lottieView.setVisibility(VISIBLE);
        loadingText.setVisibility(VISIBLE);
    }

    /**
     * Show image loading only (without text)
     */
    public void showImageLoading() {
        maskImageView.setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        loadingText.setVisibility(GONE);
    }

    /**
     * Set the mask drawable ID for loading
     *
     * @param maskDrawableId Drawable resource ID
     */
    public void setMaskDrawableId(@DrawableRes int maskDrawableId) {
        // Unlike applyMaskDrawable, this does not set maskApplied. refreshIfShown therefore
        // replaces this image only if an automatic mask was applied at some earlier point.
        maskImageView
                .setConfig(Bitmap.Config.RGB_565)
                .setImageDrawable(maskDrawableId);
    }
}
