/*
 * Shows either a loading animation with text or a full-size mask image, with the mask chosen by
 * device form, window split, orientation and theme. getMaskDrawableId walks the device cases and
 * hands each pair of ids to chooseDrawableId, which picks one using the immersive flags or dark
 * mode. applyMask loads the result into the HomeScaleImageView and records that a mask was
 * applied, so refreshMask can redo the choice later, for example after a configuration change.
 * setImmerseOptions stores the flags and reapplies the mask at once.
 */
package com.heytap.yoli.playlet.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.app.BaseVideoActivity;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.heytap.yoli.component.utils.WindowSplitType;
import com.dalreren.perftest.FeatureFlags2;

public class HomeLoadingView extends ConstraintLayout {
    private final LottieAnimationView lottieView;
    private final HomeScaleImageView maskView;
    private final TextView loadingText;
    private boolean isImmerse;
    private boolean listIconColor;
    /**
     * Set once applyMask has run; refreshMask reapplies only after that, so a mask set through
     * setMaskDrawableId alone is never replaced.
     */
    private boolean maskApplied = false;

    public HomeLoadingView(@NonNull Context context) {
        this(context, null);
    }

    // Returns the first id for immersive or dark display, the second otherwise.
    private int chooseDrawableId(int immerse, int nonImmerse) {
        // Immersive mode ignores dark mode: with isImmerse true and listIconColor false, the
        // second id wins even at night.
        if (isImmerse) {
            if (listIconColor) {
                return immerse;
            }
        } else {
            if (AppUtilsVideo.isDarkMode(getContext())) {
                return immerse;
            }
        }
        return nonImmerse;
    }

    @DrawableRes
    private int getMaskDrawableId() {
        // Tablets and foldables get layout-specific masks only when the context is a
        // BaseVideoActivity; otherwise, and on other devices, control falls to the default pair at
        // the end.
        if (ResponsiveUtilsKt.isTabletDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                BaseVideoActivity activity = (BaseVideoActivity) getContext();
                // Split type decides only when the multi-window feature flag is on and the
                // activity is in multi-window mode; an unlisted split type uses the default pair.
                if (FeatureFlags2.INSTANCE.isMultiWindowEnabled() && activity.isInMultiWindowMode()) {
                    WindowSplitType splitType = activity.getDeviceStateViewModel().getWindowSplitType();
                    if (splitType == WindowSplitType.WINDOW_SPLIT_46) {
                        return chooseDrawableId(2131232111, 2131232110);
                    } else if (splitType == WindowSplitType.WINDOW_SPLIT_64) {
                        return chooseDrawableId(2131232113, 2131232112);
                    } else if (splitType == WindowSplitType.WINDOW_SPLIT_55) {
                        return chooseDrawableId(2131232107, 2131232106);
                    } else {
                        return chooseDrawableId(2131232101, 2131232100);
                    }
                } else {
                    // Landscape means strictly wider than tall; a square display takes the
                    // portrait pair.
                    boolean isHorizontalScreen = activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels;
                    if (isHorizontalScreen) {
                        return chooseDrawableId(2131232109, 2131232108);
                    } else {
                        return chooseDrawableId(2131232115, 2131232114);
                    }
                }
            }
        } else if (ResponsiveUtilsKt.isFoldDevice()) {
            if (getContext() instanceof BaseVideoActivity) {
                AppCompatActivity activity = (BaseVideoActivity) getContext();
                // A folded device, or an unfolded one in a 55 split multi-window, reuses the
                // default pair; other unfolded states choose by orientation.
                if (ResponsiveUtilsKt.isFolded(activity)) {
                    return chooseDrawableId(2131232101, 2131232100);
                } else {
                    WindowSplitType splitType = ResponsiveUtilsKt.getWindowSplitType(activity);
                    boolean isMultiWindowMode = ResponsiveUtilsKt.isInMultiWindow(activity);
                    if (isMultiWindowMode) {
                        if (splitType == WindowSplitType.WINDOW_SPLIT_55) {
                            return chooseDrawableId(2131232101, 2131232100);
                        }
                    }
                    boolean isHorizontalScreen = activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels;
                    if (isHorizontalScreen) {
                        return chooseDrawableId(2131232103, 2131232102);
                    } else {
                        return chooseDrawableId(2131232105, 2131232104);
                    }
                }
            }
        }
        return chooseDrawableId(2131232101, 2131232100);
    }

    public void refreshMask() {
        // Only a visible, previously applied mask is reselected, so a hidden view skips the
        // decode.
        if (maskView.getVisibility() == View.VISIBLE) {
            if (maskApplied) {
                applyMask();
            }
        }
    }

    /**
     * RGB_565 stores no alpha and uses half the memory per pixel of ARGB_8888; the image decodes
     * asynchronously, so the mask appears some time after this returns.
     */
    public void applyMask() {
        maskView
                .setPreferredConfig(Bitmap.Config.RGB_565)
                .setImageDrawable(getMaskDrawableId());
        maskApplied = true;
    }

    public void setImmerseOptions(boolean isImmerse, boolean iconColor) {
        this.isImmerse = isImmerse;
        this.listIconColor = iconColor;
        applyMask();
    }

    public void showLoadingState() {
        maskView.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

    }

    public void showMaskState() {
        maskView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }


    public HomeLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeLoadingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        // ConstraintLayout 1.1.3 (the build's) has no style-resource constructor; the style
        // attribute still applies.
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views to this view, which the lookups
        // below rely on.
        LayoutInflater.from(context).inflate(2131558790, this);

        maskView = findViewById(2131362754);
        lottieView = findViewById(2131362977);
        loadingText = findViewById(2131362976);
    }

    /**
     * Uses the given id directly, without the device and theme selection, and leaves maskApplied
     * unchanged.
     */
    public void setMaskDrawableId(@DrawableRes int id) {
        maskView
                .setPreferredConfig(Bitmap.Config.RGB_565)
                .setImageDrawable(id);
    }
}
