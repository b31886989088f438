/*
 * Base full-screen splash ad view that binds a FeedAd, picks one interaction widget (hot zone,
 * shake or swipe) and runs a skip countdown. Every way of ending the ad goes through onClose and
 * closeInternal. Subclasses supply bindContent. bindData calls it after the optional
 * SubScriptLinker is created, and before the logo, ad mark and interaction widget are set up.
 * Attaching to the window starts the countdown and the delayed hot-zone start, or reports a late
 * close if the ad already closed. The closed and released flags make closing and releasing run
 * once, and releasing clears pending main-thread tasks.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.api.view.SplashAdView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.HotZoneTextView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ShakeView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.SkipView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.SwipeView;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;

public abstract class SplashBaseAdViewImpl extends SplashAdView implements View.OnClickListener {
    private static final String TAG = "SplashBaseAdViewImpl";
    private ImageView bottomLogoView;
    private ImageView adMarkView;
    private HotZoneTextView hotZoneTextView;
    public SkipView skipView;
    private ShakeView shakeView;
    private SwipeView swipeView;
    public FeedAd feedAd;
    public Context appContext;
    /**
     * Stays 0 unless addLogoView shows the bottom logo. The ad mark and hot zone add it to their
     * bottom margins, so 0 leaves them where the layout put them.
     */
    private int logoHeight = 0;
    /**
     * Cutout handling runs at most once. It runs from whichever of onApplyWindowInsets or
     * onAttachedToWindow first brings non-null insets on Android Q or later.
     */
    private boolean insetsHandled = false;
    public SplashAdParams adParams;

    /**
     * Set at the very start of bindData, so a subclass can check it to refuse a second bind.
     */
    public boolean hasBound = false;

    // 1:热区 2:摇一摇 3:滑动
    public int interactiveType = 1;

    /**
     * Set only by closeInternal. onAttachedToWindow checks it, so an ad closed before attach is
     * hidden and reported instead of starting its countdown.
     */
    private volatile boolean closed = false;
    /**
     * 是否已经release资源
     */
    private volatile boolean released = false;
    /**
     * 是否有效
     */
    private volatile boolean valid = false;
    /**
     * 是否可以点击
     */
    private boolean clickable = true;

    //广告被关闭时,关闭原因code
    private int closeReasonCode;
    //广告被关闭时,关闭原因msg
    private String closeReasonMsg;
    //bindData执行的时间
    private long bindTime;
    /**
     * Main-thread handler for delayed work: the hot-zone start, the delayed video close and
     * subclass posts. releaseAd removes all of its callbacks.
     */
    public Handler mainHandler;
    //空白区跳转管理(目前只应用于天幕)
    private SubScriptLinker linkManager;

    public SplashBaseAdViewImpl(@NonNull Context context, int materialType, SplashAdParams splashAdParams) {
        super(context, materialType);
        appContext = context.getApplicationContext();
        adParams = splashAdParams;
        // initViews runs from this constructor, so a subclass override executes before that
        // subclass's own field initializers.
        initViews();
    }

    @Override
    public void bindData(@NonNull FeedAd nativeAd, @NonNull AdConfigs adConfigs) {
        hasBound = true;
        super.bindData(nativeAd, adConfigs);
        //默认隐藏的，在bindContent之后再显示
        setVisibility(GONE);
        feedAd = nativeAd;
        // The interaction type must be known before addLogoView, which hides the logo for shake
        // and swipe.
        interactiveType = getInteractiveType();
        // Clears the listener on the whole view, so only the hot zone, shake or swipe widgets
        // route clicks into onClick.
        ViewUtilities.setOnClickListener(this, null);

        //天幕，增加空白区跳转动画
        if (feedAd.getExtraInfo().isSkyFullSubScript()) {
            LogTool.d(TAG, "isSkyFullSubScript  add animator");
            linkManager = new SubScriptLinker(appContext);
            linkManager.setFeedAd(feedAd);
            linkManager.setSplashAdView(this);
            linkManager.setAdLinkListener(adParams.adLinkListener);
        }
        // Order matters: addLogoView sets logoHeight, and updateAdMarkVisibility and initHotZone
        // then read it to lift their views above the logo.
        bindContent();
        addLogoView();
        updateAdMarkVisibility();

        switch (interactiveType) {
            case 3:
                initSwipeView();
                break;
            case 2:
                initShakeView();
                break;
            case 1:
            default:
                initHotZone();
                break;
        }

        // The view counts as valid only once every widget is built. isValid also requires that it
        // has not been released.
        valid = true;
        LogTool.i(TAG, "splashAdView bindData: mIsValid" + valid + " mAdRelease:" + released);
        // Kept for the late-close report in onAttachedToWindow, which sends the time elapsed since
        // binding.
        bindTime = System.currentTimeMillis();
    }

    private void updateAdMarkVisibility() {
        if (adMarkView != null) {
            // Advertorial ads hide the ad mark entirely.
            if (!feedAd.isAdvertorial()) {
                //对于非广告文，需要对底部的底图留出位置，防止被覆盖遮挡
                ((FrameLayout.LayoutParams) adMarkView.getLayoutParams()).bottomMargin += logoHeight;
                adMarkView.setVisibility(VISIBLE);
            } else {
                adMarkView.setVisibility(GONE);
            }
        }
    }

    private void initHotZone() {
        ViewStub viewStub = findViewById(R.id.view_stub_hot_zone);
        viewStub.inflate();
        hotZoneTextView = findViewById(R.id.hot_zone_text);
        String interactionText = feedAd.getNativeAd().getInteractionText();
        // Empty text, or text longer than 13 characters, falls back to the fixed default. For
        // example, a 20-character text is replaced.
        if (TextUtils.isEmpty(interactionText) || interactionText.length() > 13) {
            interactionText = "点击跳转详情页或第三方应用";
        }

        hotZoneTextView.setHotZoneText(interactionText);
        if (logoHeight > 0) {
            //对于非广告文，需要对底部的底图留出位置，防止被覆盖遮挡
            ((FrameLayout.LayoutParams) hotZoneTextView.getLayoutParams()).bottomMargin += logoHeight;
        }
        FeedUtilities.setClickPositionOverlay(hotZoneTextView, "2");
        // Clicks on the hot zone go to this view's onClick.
        bindClickView(hotZoneTextView);
    }

    private int getInteractiveType() {
        Interactive interactive = feedAd.getNativeAd().getInteractive();
        if (interactive != null) {
            // Maps the Interactive type to this view's codes: 10 or 11 gives 2, 23 gives 3, and
            // any other type, or no Interactive at all, gives 1.
            switch (interactive.getType()) {
                case 10:
                case 11:
                    // 摇一摇
                    return 2;
                case 23:
                    // 滑动
                    return 3;
                default:
                    return 1;
            }
        }
        return 1;
    }

    private void addLogoView() {
        // The logo is shown only when the show flag has the 8 bit set. For example, flag 12 shows
        // it and flag 4 does not. Shake and swipe then force it hidden.
        boolean logoVisible = (feedAd.getNativeAd().getExtraInfo().getShowFlag() & 8L) == 8L;
        if (interactiveType == 2 || interactiveType == 3) {
            logoVisible = false;
        }
        if (logoVisible && bottomLogoView != null) {
            int drawableId = adParams.splashBottomLogo;
            Drawable drawable = appContext.getResources().getDrawable(drawableId);
            if (drawable != null) {
                LogTool.d(TAG, "addLogoView,splashBottomLogo is not null");
                int height = com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.SplashUiUtils.getBottomLogoHeight(appContext);
                logoHeight = height;
                com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.SplashUiUtils.setViewSize(bottomLogoView, FrameLayout.LayoutParams.MATCH_PARENT, height);
                bottomLogoView.setBackground(drawable);
                bottomLogoView.setVisibility(VISIBLE);
            } else {
                // With no drawable the view is hidden and logoHeight stays 0.
                bottomLogoView.setVisibility(GONE);
            }
        }
    }

    public void initViews() {
        setVisibility(GONE);
        mainHandler = new Handler(Looper.getMainLooper());
        bottomLogoView = findViewById(R.id.bottom_logo_view);
        adMarkView = findViewById(R.id.ad_mark_view);
        skipView = findViewById(R.id.skip_view);
    }

    private void initShakeView() {
        ViewStub viewStub = findViewById(R.id.view_stub_shake);
        viewStub.inflate();
        shakeView = findViewById(R.id.shake_view);
        // Passing this view as the click listener makes shake triggers go through onClick, like
        // hot-zone taps.
        shakeView.bindAd(feedAd, this);
        shakeView.setAdClickListener(this);
    }

    private void initSkipView() {
        // Converts the millisecond count time to whole seconds with integer division. For example,
        // 3500 gives 3, 800 gives 0 and is raised to 1, and 0 or a negative value keeps the
        // 5-second default.
        long countTime = feedAd.getNativeAd().getExtraInfo().getCountTime();
        long seconds = 5;
        if (countTime > 0) {
            seconds = countTime / 1000;
            if (seconds < 1) {
                seconds = 1;
            }
        }
        ViewUtilities.setOnClickListener(skipView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip tap closes with reason 1, which closeInternal passes up as callback code
                // 0.
                onClose(1, "");
            }
        });
        skipView.setCountDownTime(seconds);
        skipView.setCountDownListener(new SkipView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                // Video views wait before closing with reason 3: 2000 ms when isSkyFullAd is true,
                // otherwise 1000 ms. If releaseAd clears the handler first, the delayed close
                // never runs.
                if (SplashBaseAdViewImpl.this instanceof SplashVideoAdView) {
                    //视频广告延迟关闭
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClose(3, "");
                        }
                    }, feedAd != null && feedAd.isSkyFullAd() ? 2000 : 1000);
                } else {
                    onClose(3, "");
                }
            }
        });
        skipView.startCountDown();
    }

    private void initSwipeView() {
        ViewStub viewStub = findViewById(R.id.view_stub_swipe);
        viewStub.inflate();
        swipeView = findViewById(R.id.swipe_view);
        swipeView.bindData(feedAd, this);
        swipeView.setAdClickListener(this);
    }

    /**
     * Synchronized and guarded by released, so it runs once whether it is reached from detach or
     * from closeInternal. Any widget release failure is logged and swallowed.
     */
    private synchronized void releaseAd() {
        try {
            if (!released) {
                released = true;
                valid = false;
                if (mainHandler != null) {
                    // Drops pending delayed tasks so none of them act on a released view.
                    mainHandler.removeCallbacksAndMessages(null);
                }
                if (shakeView != null) {
                    shakeView.release();
                }
                if (hotZoneTextView != null) {
                    hotZoneTextView.release();
                }
                if (swipeView != null) {
                    swipeView.stopAnimation();
                }
                if (skipView != null) {
                    skipView.release();
                }
                releaseLinkManager();
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "releaseAd", e);
        }
    }

    /**
     * 释放linkManager资源
     */
    public void releaseLinkManager() {
        if (linkManager != null) {
            linkManager.release();
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Returns the parent's result unchanged. The insets are read only for the cutout
        // adjustment.
        WindowInsets result = super.onApplyWindowInsets(insets);
        applyWindowInsets(insets);
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogTool.i(TAG, "onAttachedToWindow: " + closed);
        try {
            onPrepareAttach();
            // The hot zone starts one second after attach, and only if the ad has not closed by
            // then.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hotZoneTextView != null && !closed) {
                        hotZoneTextView.start();
                    }
                }
            }, 1000);
            // No countdown is started for an ad that closed or was released before attaching.
            if (!closed && !released) {
                initSkipView();
            }
            // Reads the root insets here in case onApplyWindowInsets has not delivered them.
            // insetsHandled stops the cutout work from running twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                applyWindowInsets(getRootWindowInsets());
            }
            // The ad closed before attach. It is hidden, the parent close callback is posted with
            // 10001 directly because closeInternal has already run, and a reason-8 report carries
            // the stored reason and the time since binding.
            if (closed) {
                setVisibility(GONE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        SplashBaseAdViewImpl.super.onClose(10001, "already expired:8");
                    }
                });
                String reportMsg = "closeReasonCode:" + closeReasonCode;
                reportMsg += " closeReasonMsg:" + closeReasonMsg;
                reportMsg += " intervalBindDataTime:" + (System.currentTimeMillis() - bindTime);
                reportClose(8, reportMsg);
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "onAttachedToWindow ", e);
            // Any failure while setting up the attach ends the ad through the parent close
            // callback. The callback is posted so it runs after this method returns.
            post(new Runnable() {
                @Override
                public void run() {
                    SplashBaseAdViewImpl.super.onClose(10001, "onAttachedToWindow:9");
                }
            });
        }
    }

    /**
     * Empty hook that subclasses can fill. It runs first in onAttachedToWindow, before the
     * countdown starts.
     */
    public void onPrepareAttach() {

    }

    @Override
    public void onClick(View view) {
        try {
            // disableClick clears this flag, so clicks from the hot zone, shake or swipe are
            // ignored from then on.
            if (!clickable) {
                return;
            }
            if (feedAd == null) {
                return;
            }
            OnClickListener listener = FeedUtilities.getAdClickListener(feedAd);
            // adClickAfterAdClose decides the order. When true, the view closes with reason 2
            // before forwarding the click to the ad's listener. When false, it forwards first and
            // then closes. In both cases interceptClose may stop the close.
            if (adParams.adClickAfterAdClose) {
                //点击后先关闭并回调
                onClose(2, "");
                if (listener != null) {
                    listener.onClick(view);
                }
            } else {
                if (listener != null) {
                    listener.onClick(view);
                }
                onClose(2, "");
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "onClick", e);
        }
    }

    /**
     * 调用此方法会触发关闭回调
     */
    @Override
    public synchronized void onClose(int closeReasonCode, String closeReasonMsg) {
        // interceptClose gets the first chance. When it returns true, closeInternal is not called
        // here.
        if (!interceptClose(closeReasonCode, closeReasonMsg)) {
            closeInternal(closeReasonCode, closeReasonMsg);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        LogTool.i(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Resources are released on detach even if the ad was never closed.
        releaseAd();
    }

    @Override
    public boolean isValid() {
        return valid && !released;
    }

    /**
     * 真正的关闭逻辑
     */
    public synchronized void closeInternal(int reasonCode, String reportMsg) {
        try {
            // The closed guard makes every later close call a no-op.
            if (!closed) {
                // For a click close (reason 2), the linker removes its link ad before the close
                // callback fires.
                if (reasonCode == 2 && linkManager != null) {
                    linkManager.removeLinkAd();
                }
                closed = true;
                valid = false;
                closeReasonCode = reasonCode;
                closeReasonMsg = reportMsg;
                String callbackMsg = "splashAd close internal code:" + reasonCode;
                int callbackReasonCode;
                // Maps the close reason to a callback code: 1 (skip) and 2 (click) give 0; 3
                // (countdown end) and 6 give 10002; anything else, such as 7 from a failed image
                // load, gives 10001.
                switch (reasonCode) {
                    case 1:
                    case 2:
                        callbackReasonCode = 0;
                        break;
                    case 3:
                    case 6:
                        callbackReasonCode = 10002;
                        break;
                    default:
                        callbackReasonCode = 10001;
                        break;
                }
                // The parent receives the mapped code. The release and the stat report that follow
                // use the original reason.
                super.onClose(callbackReasonCode, callbackMsg);
                LogTool.iArray(TAG, "onClose reasonCode:", reasonCode, " reasonMsg:", reportMsg,
                        " callbackReasonCode:", callbackReasonCode, " callbackReasonMsg:", callbackMsg);
                releaseAd();
                reportClose(reasonCode, reportMsg);
            }
        } catch (Throwable e) {
            LogTool.e(TAG, "onClose", e);
        }
    }

    public abstract void bindContent();

    /**
     * Subclasses may override this. By default it hands the decision to the linker when one
     * exists, and otherwise never intercepts.
     */
    public boolean interceptClose(int reasonCode, String reasonMsg) {
        if (linkManager != null) {
            return linkManager.tryStartLinkAnimation(reasonCode, reasonMsg);
        }
        return false;
    }

    /**
     * 禁用点击事件
     */
    public void disableClick() {
        // Clicks, the skip tap and the shake trigger are disabled, but the skip countdown is not
        // stopped, so it can still close the ad with reason 3.
        clickable = false;
        ViewUtilities.setOnClickListener(skipView, null);
        if (shakeView != null) {
            shakeView.release();
        }
    }

    private void reportClose(int reasonCode, String reportMsg) {
        try {
            // Fires a stat event with the raw reason code and message. feedAd is null if the close
            // happens before binding, and any reporting failure is only logged.
            Stat.newStat(getContext(), 123)
                    .putStatCode(String.valueOf(reasonCode))
                    .putStatMsg(reportMsg)
                    .setFeedNativeAd(feedAd != null ? feedAd.getNativeAd() : null)
                    .fire();
        } catch (Throwable e) {
            LogTool.e(TAG, "reportClose", e);
        }
    }

    public void bindClickView(View view) {
        ViewUtilities.setOnClickListener(view, this);
    }

    private void applyWindowInsets(WindowInsets insets) {
        try {
            LogTool.d(TAG, "onApplyWindowInsets");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return;
            }

            // Null insets return without setting the flag, so a later call can still handle the
            // cutout.
            if (insetsHandled || insets == null) {
                return;
            }
            // The flag is set before the cutout is read, so a screen without a cutout is not
            // checked again.
            this.insetsHandled = true;
            DisplayCutout displayCutout = insets.getDisplayCutout();
            if (displayCutout != null) {
                final Rect cutoutTop = displayCutout.getBoundingRectTop();
                final int safeInsetTop = displayCutout.getSafeInsetTop();
                applyDisplayCutout(cutoutTop, safeInsetTop);
            }
        } catch (Throwable e) {

        }
    }

    private void applyDisplayCutout(Rect cutoutTop, int safeInsetTop) {
        LogTool.d(TAG, "applyDisplayCutout: cutoutTop = " + cutoutTop + ", safeInsetTop = " + safeInsetTop);
        // With no top cutout or a zero safe inset, nothing moves.
        if (cutoutTop == null || cutoutTop.isEmpty()) {
            return;
        }
        if (safeInsetTop == 0) {
            return;
        }
        // Ignore notch if size more than 1/3 of height.
        if (safeInsetTop > WinMgrTool.getScreenHeight(appContext) / 3) {
            return;
        }

        boolean intersects = false;
        // Starts at MAX_VALUE so that only the skip view's top margin sets it. If the skip view
        // has no FrameLayout params, intersects stays false and nothing moves.
        int currentTopMargin = Integer.MAX_VALUE;
        final TextView skipView = this.skipView;
        if (skipView != null
                && skipView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            int screenWidth = WinMgrTool.getScreenWidth(appContext);
            int skipViewWidth = skipView.getMeasuredWidth();
            int skipViewHeight = skipView.getMeasuredHeight();
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
            // 右
            int skipViewRight = screenWidth - layoutParams.rightMargin;
            // 左
            int skipViewLeft = skipViewRight - skipViewWidth;
            // 上
            int skipViewTop = layoutParams.topMargin;
            // 下
            int skipViewBottom = skipViewTop + skipViewHeight;
            final Rect skipViewLocation = new Rect(skipViewLeft, skipViewTop, skipViewRight, skipViewBottom);
            if (skipViewTop < currentTopMargin) {
                currentTopMargin = skipViewTop;
            }
            intersects = Rect.intersects(cutoutTop, skipViewLocation);
        }
        LogTool.d(TAG, "applyDisplayCutout: intersects = " + intersects
                + ", currentMinTopMargin = " + currentTopMargin);
        // If the skip box overlaps the cutout and starts above the safe inset, it is shifted down
        // by the difference. For example, a safe inset of 90 and a top margin of 40 give a
        // translationY of 50.
        if (intersects && currentTopMargin < safeInsetTop) {
            final int moveY = safeInsetTop - currentTopMargin;
            if (skipView != null) {
                skipView.setTranslationY(moveY);
            }
        }
    }
}
