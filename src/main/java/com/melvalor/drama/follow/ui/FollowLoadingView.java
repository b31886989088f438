/*
 * Shows a loading placeholder image chosen to fit the device type, window split and light or dark
 * appearance. getMaskDrawableId walks device type, window mode and orientation to pick a pair of
 * drawables, and selectForMode takes one of the pair from the immersive flags or the system dark
 * mode. applyMaskDrawable decodes the chosen drawable and sets maskApplied. refreshIfVisible
 * checks that flag, so configuration changes only redo a mask picked this way.
 */
package com.melvalor.drama.follow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.yoli.component.app.BaseVideoActivity;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.heytap.yoli.component.utils.WindowSplitType;
import com.dalreren.perftest.FeatureFlags2;
import com.melvalor.drama.follow.R;

class FollowLoadingView extends ConstraintLayout {

    public ScaleImageView imageView;
    /**
     * Read by selectForMode only while immerseListView is true: true picks the dark-mode drawable
     * and false the light one.
     */
    public boolean listIconColor;

    public boolean immerseListView;

    /**
     * Set by applyMaskDrawable and never cleared, so after the first automatic pick
     * refreshIfVisible keeps re-deriving the mask.
     */
    public boolean maskApplied = false;

    public FollowLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FollowLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root makes the layout's views its children, so
        // findViewById can locate the mask image at once.
        LayoutInflater.from(context).inflate(R.layout.layout_st_page_loading, this);
        imageView = findViewById(R.id.maskIv);
    }

    public void showImage() {
        imageView.setVisibility(View.VISIBLE);
    }

    public void setMaskDrawableId(@DrawableRes int res) {
        // Sets a fixed drawable without touching maskApplied. If applyMaskDrawable has not yet
        // run, refreshIfVisible leaves this image in place.
        imageView.setBitmapConfig(Bitmap.Config.RGB_565).setImageDrawable(res);
    }

    public void refreshIfVisible() {
        if (imageView.getVisibility() == View.VISIBLE && maskApplied) {
            applyMaskDrawable();
        }
    }

    public void applyMaskDrawable() {
        imageView.setBitmapConfig(Bitmap.Config.RGB_565).setImageDrawable(getMaskDrawableId());
        maskApplied = true;
    }

    public void setImmerseStyle(boolean immerseListView, boolean listIconColor) {
        this.immerseListView = immerseListView;
        this.listIconColor = listIconColor;
        applyMaskDrawable();
    }

    @DrawableRes
    public final int getMaskDrawableId() {
        // The tablet and fold branches pick a specific drawable only when the context is a
        // BaseVideoActivity. For any other context they fall through to the phone-style pair at
        // the end.
        if (ResponsiveUtilsKt.isTabletDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                BaseVideoActivity activity = (BaseVideoActivity) getContext();
                // Split-type drawables are used only when split screen is supported and the
                // activity is in multi-window mode. Any other split type falls back to the
                // phone-style pair.
                if (com.dalreren.perftest.FeatureFlags2.instance.isSplitScreenSupported() && activity.isInMultiWindowMode()) {
                    WindowSplitType splitType = activity.getDeviceStateViewModel().getWindowSplitType();
                    if (splitType == WindowSplitType.WINDOW_SPLIT_46) {
                        return selectForMode(R.drawable.ic_t_f_loading_46_both_h, R.drawable.ic_t_f_loading_46_light_h);
                    } else if (splitType == WindowSplitType.WINDOW_SPLIT_64) {
                        return selectForMode(R.drawable.ic_t_f_loading_64_both_h, R.drawable.ic_t_f_loading_64_light_h);
                    } else if (splitType == WindowSplitType.WINDOW_SPLIT_55) {
                        return selectForMode(R.drawable.ic_t_f_loading_55_both_h, R.drawable.ic_t_f_loading_55_light_h);
                    } else {
                        return selectForMode(R.drawable.ic_p_loading_both_h, R.drawable.ic_p_loading_light_h);
                    }
                } else {
                    // Orientation comes from the current display size: 2400 by 1600 pixels counts
                    // as horizontal, and a square display counts as vertical.
                    final boolean isHorizontal = activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels;
                    if (isHorizontal) {
                        return selectForMode(R.drawable.ic_t_h_loading_both_h, R.drawable.ic_t_h_loading_light_h);
                    } else {
                        return selectForMode(R.drawable.ic_t_v_loading_both_h, R.drawable.ic_t_v_loading_light_h);
                    }
                }
            }
        } else if (ResponsiveUtilsKt.isFoldDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                BaseVideoActivity activity = (BaseVideoActivity) getContext();
                // A folded device, or an unfolded one in multi-window with WINDOW_SPLIT_55, uses
                // the phone-style pair. Only otherwise does orientation choose between the fold
                // drawables.
                if (ResponsiveUtilsKt.isFolded(activity)) {
                    return selectForMode(R.drawable.ic_p_loading_both_h, R.drawable.ic_p_loading_light_h);
                } else {
                    final WindowSplitType splitType = ResponsiveUtilsKt.getWindowSplitType(activity);
                    if (ResponsiveUtilsKt.isInMultiWindow(activity) && splitType == WindowSplitType.WINDOW_SPLIT_55) {
                        return selectForMode(R.drawable.ic_p_loading_both_h, R.drawable.ic_p_loading_light_h);
                    }
                    final boolean isHorizontal = activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels;
                    if (isHorizontal) {
                        return selectForMode(R.drawable.ic_f_h_loading_both_h, R.drawable.ic_f_h_loading_light_h);
                    } else {
                        return selectForMode(R.drawable.ic_f_v_loading_both_h, R.drawable.ic_f_v_loading_light_h);
                    }
                }
            }
        } else {
            return selectForMode(R.drawable.ic_p_loading_both_h, R.drawable.ic_p_loading_light_h);
        }
        return selectForMode(R.drawable.ic_p_loading_both_h, R.drawable.ic_p_loading_light_h);
    }

    public final int selectForMode(int darkModeRes, int lightModeRes) {
        // Immersive mode ignores the system theme. With immerseListView true and listIconColor
        // false, the light drawable is returned even in dark mode.
        if (immerseListView) {
            return listIconColor ? darkModeRes : lightModeRes;
        } else {
            return AppUtilsVideo.isDarkMode(getContext()) ? darkModeRes : lightModeRes;
        }
    }

}
