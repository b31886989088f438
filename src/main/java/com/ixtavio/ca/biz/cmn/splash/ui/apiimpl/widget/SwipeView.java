/*
 * Splash-screen widget that turns an upward swipe into an ad click. After XML inflation it looks
 * up a Lottie animation and two text views. bindData then reads the ad's interactive settings for
 * the required swipe distance and maximum angle, and styles the texts. onTouchEvent records the
 * down point and, on release, checks distance and angle before calling performAdClick, which
 * forwards to the listener given through setAdClickListener.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * 向上滑动看详情
 */
public class SwipeView extends FrameLayout {
    private static final String TAG = "SwipeView";
    private LottieAnimationView animationView;
    private TextView titleView;
    private TextView subtitleView;
    private float downX = 0f;
    private float downY = 0f;
    /**
     * Minimum upward travel in pixels and maximum deviation from vertical in degrees. Both stay 0
     * until bindData finds interactive settings, and until then only a perfectly vertical upward
     * swipe (deltaX exactly 0) triggers a click.
     */
    private int slideDistance = 0;
    private int slideAngle = 0;
    private FeedAd feedAd;
    private Interactive interactive;
    private NativeAdTemplateView templateView;
    public View.OnClickListener adClickListener;

    public SwipeView(@NonNull Context context) {
        super(context);
    }

    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on onFinishInflate having run so the child views exist. With no interactive settings
     * nothing is styled and the animation does not start.
     */
    public void bindData(@NonNull FeedAd feedAd, @NonNull NativeAdTemplateView templateView) {
        this.feedAd = feedAd;
        this.templateView = templateView;
        Interactive interactive = feedAd.getNativeAd().getInteractive();
        this.interactive = interactive;
        if (interactive != null) {
            if (animationView != null) {
                animationView.playAnimation();
            }
            slideDistance = interactive.getSlideStraightDistance();
            // The distance goes through WinMgrTool.dip2px so it can be compared with touch
            // coordinates, which are in pixels.
            slideDistance = WinMgrTool.dip2px(getContext(), slideDistance);
            slideAngle = interactive.getSlideOffsetAngle();
            boolean isDark = false;
            if (interactive.getTitleTextColor() != null) {
                // Only an exact, case-sensitive "dark" switches to the black-based colors; null or
                // any other value keeps the white-based ones.
                isDark = "dark".contentEquals(interactive.getTitleTextColor());
            }
            ViewUtilities.setTextColor(titleView, isDark ? Color.parseColor("#e6000000") : Color.parseColor("#ffffffff"));
            ViewUtilities.setTextColor(subtitleView, isDark ? Color.parseColor("#e6000000") : Color.parseColor("#e6ffffff"));
            ViewUtilities.setText(titleView, !TextUtils.isEmpty(interactive.getMainTitle()) ? interactive.getMainTitle() : "向上滑动");
            ViewUtilities.setText(subtitleView, "跳转详情页或第三方应用");
        }
        LogTool.i(TAG, "bindData: interactive = " + interactive);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, which this view needs in
        // order to receive the later ACTION_UP.
        setClickable(true);
        animationView = findViewById(R.id.swipe_animation_view);
        titleView = findViewById(R.id.swipe_title);
        subtitleView = findViewById(R.id.swipe_text);
        if (animationView != null) {
            animationView.setAnimation("lottie/ca_cmn_splash_swipe_screen.json");
        }
    }

    public void stopAnimation() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //当手指离开的时候
                float upX = event.getX();
                float upY = event.getY();
                // Both deltas are down minus up, so an upward swipe gives a positive deltaY.
                float deltaY = downY - upY;
                float deltaX = downX - upX;
                LogTool.d(TAG, "move y is " + deltaY + " down x = " + downX + " down y = " + downY + " up x = " + upX + " up y = " + upY);
                if (deltaY > slideDistance) {
                    // 滑动距离超过指定值
                    double angel = Math.toDegrees(Math.atan(deltaX / deltaY));
                    LogTool.d(TAG, "angel is " + angel);
                    if (Math.abs(angel) <= slideAngle) {
                        // 角度小于指定值
                        performAdClick();
                        // Returning true skips super.onTouchEvent, so the view's normal click
                        // handling does not also run for this gesture.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing without a listener. The template view gets flag 2 before the listener runs, and
     * any Throwable from either call is logged instead of escaping touch handling.
     */
    private void performAdClick() {
        try {
            LogTool.i(TAG, "swipeAdClick");
            if (this.adClickListener != null) {
                if (this.templateView != null) {
                    this.templateView.addAdFlags(2);
                }
                this.adClickListener.onClick(this);
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "swipeAdClick", e);
        }
    }

    public void setAdClickListener(View.OnClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }
}
