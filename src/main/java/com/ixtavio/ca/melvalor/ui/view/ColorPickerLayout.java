/*
 * Restyles an ad card with an accent color once the ad is fully on screen, and puts the resting
 * style back when the ad leaves the screen. onAttachedToWindow registers a scroll listener, and
 * each scroll runs onVisibleRectChanged, which either posts animRunnable after delayMillis or
 * cancels it. animRunnable animates the button, the layout background, the logo and cover corner
 * radius, and the text size and color, all toward mainColor, and resetState undoes this. Two
 * shared flags, animDelayed and pendingReset, keep the animation from being scheduled twice or run
 * over styles that have not been reset. onColorResolved supplies mainColor for the key in
 * targetKey.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.melvalor.ui.utils.ColorPickerTransfer;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;

public class ColorPickerLayout extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener,
        ColorPickerTransfer.ColorPickerCallback {
    private final static String TAG = "ColorPickerLayout";
    private MelvalorInteractionButton interactionButton;
    private ImageView logoView;
    private TextView titleText;
    private TextView subText;
    private View coverView;

    /**
     * Set to true as soon as animRunnable runs. It means the views may hold animated styles.
     * onVisibleRectChanged will not schedule again while it is true, and only resetState clears
     * it.
     */
    private boolean pendingReset;
    /**
     * Target accent color. It starts equal to defaultColor, and while the two stay equal
     * animRunnable starts no animation.
     */
    private int mainColor;
    private int defaultColor;
    /**
     * Only a resolved color whose key equals this value is accepted. A null value rejects every
     * key.
     */
    private String targetKey;

    private NativeAdTemplateView adTemplateView;
    private long delayMillis;
    private boolean playable;
    /**
     * Set to true when animRunnable is posted, and stays true after it runs until a cancel branch
     * or resetState clears it.
     */
    private boolean animDelayed;

    /**
     * Sets pendingReset before anything else, so even the early return below blocks rescheduling
     * until resetState runs.
     */
    public Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            pendingReset = true;
            boolean isNightMode2 = ThemeUtils.isNightMode2(getContext());

            int subTextColor1 = getResources().getColor(isNightMode2 ? 2131099939 : 2131099938);
            int subTextColor2 = getResources().getColor(isNightMode2 ? 2131099937 : 2131099936);
            // The button color starts from the button's own default color, or from defaultColor
            // when the button is missing.
            int currentButtonColor = interactionButton != null ? interactionButton.getDefaultColor() : defaultColor;
            float cornerRadius = Utils.convertDpToPixelFloat(10);
            //颜色动画
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), currentButtonColor, mainColor);
            // Starts at 0 (fully transparent), and ArgbEvaluator also interpolates alpha, so the
            // background fades in.
            ValueAnimator backgroundColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), 0, mainColor);
            // Goes from the logo's half width (a circle) down to 10dp.
            ValueAnimator cornerRadiusAnim = ValueAnimator.ofObject(new FloatEvaluator(), getLogoRadius(), cornerRadius);
            // The sub text grows from 12 to 14 dip while the title shrinks from 16 to 10, and the
            // two text colors swap.
            ValueAnimator subTextAnim = ValueAnimator.ofObject(new FloatEvaluator(), 12f, 14f);
            ValueAnimator subTextColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), subTextColor1, subTextColor2);
            ValueAnimator titleTextAnim = ValueAnimator.ofObject(new FloatEvaluator(), 16f, 10f);
            ValueAnimator titleTextColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), subTextColor2, subTextColor1);

            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) colorAnim.getAnimatedValue();
                    applyButtonColor(value, true);
                }
            });
            backgroundColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) backgroundColorAnim.getAnimatedValue();
                    final float originAlpha = 0.08f;
                    boolean isNightMode2 = ThemeUtils.isNightMode2(getContext());
                    float alphaFactor = isNightMode2 ? 0.15f : originAlpha;
                    // Scales only the alpha. For an opaque mainColor, the final alpha is
                    // 255*0.08=20 in day mode and 255*0.15=38 in night mode.
                    int transValue = Color.argb(
                            (int) (Color.alpha(value) * alphaFactor),
                            Color.red(value),
                            Color.green(value),
                            Color.blue(value)
                    );
                    ColorPickerLayout.this.setBackgroundColor(transValue);
                }
            });
            cornerRadiusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float radius = (float) cornerRadiusAnim.getAnimatedValue();
                    Utils.setViewRoundOutline(logoView, radius);
                    setCornerRadius2(coverView, radius);
                }
            });

            subTextAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) subTextAnim.getAnimatedValue();
                    float delta = 0.3f;
                    // Snaps values within 0.3 of 14 to exactly 14, so for example 13.8 is drawn as
                    // 14.
                    if (Math.abs(14f - value) < delta) {
                        value = 14f;
                    }
                    setTextSize(subText, value);
                }
            });
            subTextColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int textColor = (int) subTextColorAnim.getAnimatedValue();
                    if (subText != null) {
                        subText.setTextColor(textColor);
                    }
                }
            });

            titleTextAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) titleTextAnim.getAnimatedValue();
                    setTextSize(titleText, value);
                }
            });
            titleTextColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                    int textColor = (int) titleTextColorAnim.getAnimatedValue();
                    if (titleText != null) {
                        titleText.setTextColor(textColor);
                    }
                }
            });
            // Returns when no different accent color has arrived. The listeners above are then
            // never started.
            if (mainColor == defaultColor) {
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(colorAnim, backgroundColorAnim, cornerRadiusAnim, subTextAnim, titleTextAnim, subTextColorAnim, titleTextColorAnim);
            // All seven animators run together for 350 ms on the same curve.
            animatorSet.setDuration(350);
            animatorSet.setInterpolator(new PathInterpolator(0.3f, 0.f, 0.1f, 1));
            animatorSet.start();
        }
    };

    /**
     * Half the logo width. Before layout the width is 0, so it falls back to half of 36dp, which
     * is 18dp and matches the radius set by resetState.
     */
    private float getLogoRadius() {
        float width = 0;
        if (logoView != null) {
            width = logoView.getWidth() / 2f;
        }
        if (width == 0) {
            width = Utils.convertDpToPixelFloat(36) / 2f;
        }
        return width;
    }

    public ColorPickerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ColorPickerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.interactionButton = findViewById(R.id.tv_interaction_button);
        this.logoView = findViewById(R.id.iv_logo);
        this.titleText = findViewById(R.id.tv_title);
        this.subText = findViewById(R.id.tv_sub_title);
        this.coverView = findViewById(R.id.bottom_cover);
        // Both colors take the same theme value, chosen by night mode at inflation.
        this.mainColor = defaultColor = getResources().getColor(ThemeUtils.isNightMode2(getContext()) ? 2131101417 : 2131101416);
    }

    private PlayerView getPlayView() {
        if (adTemplateView != null) {
            return adTemplateView.getPlayerView();
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogTool.d(TAG, "onAttachedToWindow");
        if (!playable) {
            return;
        }
        // Posted, so it runs on a later pass of the message loop after attachment. It registers
        // the play-state listener, resets any old styles, then checks visibility once.
        post(new Runnable() {
            @Override
            public void run() {
                PlayerView playerView = getPlayView();
                if (playerView != null) {
                    playerView.addOnPlayStateChangedListener(playStateListener);
                }
                resetState();
                onVisibleRectChanged(false);
            }
        });
        // The scroll listener is only registered when playable, because of the early return above.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        LogTool.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        PlayerView playerView = getPlayView();
        if (playerView != null) {
            playerView.removeOnPlayStateChangedListener(playStateListener);
        }
        // Cancels any pending animation so it cannot run on a detached view.
        ColorPickerLayout.this.removeCallbacks(animRunnable);
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    /**
     * Always clears animDelayed, but only restores the styles when pendingReset says they were
     * changed.
     */
    private void resetState() {
        animDelayed = false;
        if (!pendingReset) {
            return;
        }
        int originColor = interactionButton != null ? interactionButton.getDefaultColor() : defaultColor;
        Utils.setViewRoundOutline(logoView, Utils.convertDpToPixel(18));
        setCornerRadius2(coverView, Utils.convertDpToPixel(18));
        // isSolid is false, which is the resting button style.
        applyButtonColor(originColor, false);
        this.setBackgroundColor(0);
        setTextSize(subText, 12);
        setTextSize(titleText, 16);
        boolean isNightMode2 = ThemeUtils.isNightMode2(getContext());
        if (subText != null) {
            int textColor1 = getResources().getColor(isNightMode2 ? 2131099939 : 2131099938);
            subText.setTextColor(textColor1);
        }
        if (titleText != null) {
            int textColor2 = getResources().getColor(isNightMode2 ? 2131099937 : 2131099936);
            titleText.setTextColor(textColor2);
        }
        pendingReset = false;
    }

    /**
     * Text and cover use the color, with white text over the cover. The background uses the same
     * color with its alpha scaled. For an opaque color that is 255*0.15=38 in day mode or
     * 255*0.25=63 in night mode.
     */
    private void applyButtonColor(int color, boolean isSolid) {
        if (interactionButton != null) {
            float alphaFactor = 0.15f;
            boolean isNightMode2 = ThemeUtils.isNightMode2(getContext());
            if (isNightMode2) {
                alphaFactor = 0.25f;
            }
            interactionButton.setTextCoverColor(0xFFFFFFFF);
            interactionButton.setTextColor(color);
            interactionButton.setBackgroundCoverColor(color);
            interactionButton.setBackgroundColor(
                    Color.argb(
                            (int) (Color.alpha(color) * alphaFactor),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)
                    )
            );
            // The animation passes true here, and resetState passes false.
            interactionButton.setSolidColor(isSolid);
        }
    }

    @Override
    public void onColorResolved(String key, int color) {
        if (targetKey != null && targetKey.equals(key)) {
            this.mainColor = color;
        }
    }

    private void setTextSize(TextView textView, float size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * mutate() keeps the radius change from reaching other views that share the same drawable
     * state. Only GradientDrawable backgrounds are changed.
     */
    private void setCornerRadius2(View v, float radius) {
        if (v != null) {
            Drawable drawable = v.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable.mutate()).setCornerRadius(radius);
            }
        }
    }

    /**
     * When a player view exists, only calls with isClickVideo true go on, so scroll and attach
     * calls are ignored in that case.
     */
    private void onVisibleRectChanged(boolean isClickVideo) {
        if (adTemplateView == null) {
            return;
        }
        if (!playable) {
            return;
        }
        PlayerView playerView = getPlayView();
        if (playerView != null && !isClickVideo) {
            return;
        }
        Rect rect = new Rect();
        boolean isVisible = adTemplateView.getGlobalVisibleRect(rect);
        // True only when the visible area is at least the measured area. For example, with a
        // measured size of 1000x500, a visible rect of 1000x499 gives false.
        boolean isDoAnim = (rect.width() * rect.height()) >= (adTemplateView.getMeasuredWidth() * adTemplateView.getMeasuredHeight());
        LogTool.dArray(TAG, "onVisibleRectChanged,isVisible=",
                isVisible, ",isAnimDelay=", animDelayed, "isDoAnim=", isDoAnim, ",isClickVideo=", isClickVideo, subText.getText());

        // Schedules the animation when the ad is fully visible or isClickVideo is true, and
        // neither a run is scheduled nor are styles awaiting reset.
        if ((isClickVideo || isDoAnim) && !animDelayed && !pendingReset) {
            animDelayed = true;
            ColorPickerLayout.this.removeCallbacks(animRunnable);
            ColorPickerLayout.this.postDelayed(animRunnable, delayMillis);
        } else if (!isVisible && animDelayed) {
            resetState();
            ColorPickerLayout.this.removeCallbacks(animRunnable);
            animDelayed = false;
        } else if (!isDoAnim && !isClickVideo && animDelayed) {
            ColorPickerLayout.this.removeCallbacks(animRunnable);
            animDelayed = false;
        }
    }

    private final MediaPlayerView.OnPlayStateChangedListener playStateListener = new MediaPlayerView.OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged(final int state) {
            // Only state 2 leads to a check. It passes true, which skips both the player-view
            // early return and the full-visibility test.
            if (state == 2) {
                onVisibleRectChanged(true);
            }
        }
    };

    @Override
    public void onScrollChanged() {
        onVisibleRectChanged(false);
    }
}
