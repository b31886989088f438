/*
 * Decides when the monitored ad counts as exposed and pushes that state into AdViewMonitor.
 * DetectorView events call scheduleDetect, which runs detectExposure on the main looper no sooner
 * than 500 ms after the previous run. detectExposure checks attachment, window focus, visibility
 * and the visible rect. Under the new brand strategy, exposure is marked at once; otherwise the
 * detector waits until enough area has stayed visible for the configured time, checking again
 * every 500 ms. setExposeState moves between 0, 1 and 2, updates the monitor's shared fields,
 * fires show callbacks and posts start and end reports.
 */
package com.ixtavio.ca.core.monitor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.utils.FeedAsyncHandler;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.ViewUtilities2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * One instance per monitor and not tied to one view, so its timing and state fields carry over
 * when the monitor is rebound.
 */
class ExposeDetector implements DetectorView.Listener {
    public final AdViewMonitor monitor;
    private final Runnable checkRunnable;
    private final Handler handler;
    /**
     * Non-zero while a check is scheduled after an attach-type event. scheduleDetect ignores
     * further requests until detectExposure or a cancel clears it.
     */
    private long attachTime;
    /**
     * Time of the last detectExposure run, used to keep checks about 500 ms apart.
     */
    private long lastCheckTime;
    /**
     * When the required area first became visible in the current run; 0 means no run is being
     * timed.
     */
    private long visibleStartTime;
    /**
     * 0 at start, 1 exposed, 2 hidden. A move from 0 straight to 2 is ignored, so no end is
     * reported before a start.
     */
    private int exposeState;

    public ExposeDetector(AdViewMonitor monitor) {
        this.monitor = monitor;
        handler = new Handler(Looper.getMainLooper());
        exposeState = 0;
        this.checkRunnable = new Runnable() {
            @Override
            public void run() {
                detectExposure();
            }
        };
    }

    /**
     * attachTime is cleared before the null check, so a later scheduleDetect can schedule again
     * even if the view is gone.
     */
    private void detectExposure() {
        final long mark = System.currentTimeMillis();
        lastCheckTime = mark;
        attachTime = 0L;
        View view = monitor.getAdViewRef();
        boolean exposed = false;
        if (view == null) {
            return;
        }
        // With a container rect, the local visible rect is used and later intersected with it;
        // without one, the global visible rect decides.
        boolean localVisibleRect = !monitor.visibleRect.isEmpty();
        Rect rect = new Rect();
        boolean isAttachedToWindow = view.isAttachedToWindow();
        boolean hasWindowFocus = view.hasWindowFocus();
        boolean isShown = false;
        boolean visibleRect = false;
        boolean checkVisibleArea = false;
        if (isAttachedToWindow && hasWindowFocus) {
            isShown = view.isShown();
            if (isShown) {
                visibleRect = localVisibleRect ? view.getLocalVisibleRect(rect) : view.getGlobalVisibleRect(rect);
                if (visibleRect) {
                    exposed = true;
                }
            }
        }
        // The view receives its visible rect, or null when nothing is visible, before the
        // container intersection narrows the rect.
        if (view instanceof MonitorableView) {
            ((MonitorableView) view).setVisibleRect(visibleRect ? rect : null);
        }
        if (exposed && localVisibleRect) {
            if (!rect.intersect(monitor.visibleRect)) {
                exposed = false;
            }
        }
        if (exposed) {
            ExtraInfo.BrandReportStrategy brandReportStrategy = monitor.feedAd.getNativeAd().getExtraInfo().getBrandReportStrategy();
            // The new brand strategy marks exposure on the first visible check, without any area
            // or duration test. On a fresh exposure it also schedules a play-start report after
            // the configured delay.
            if (brandReportStrategy.isExposeReportNew()) {
                boolean newlyExposed = exposeState != 1;
                setExposeState(1);
                if (newlyExposed && brandReportStrategy.isPlayBeginReportNew()) {
                    FeedAsyncHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StatMonitorUtilities.reportVideoPlayStart(monitor.context, monitor.getAdViewRef(), monitor.feedAd.getNativeAd(), 0L, null);
                        }
                    }, brandReportStrategy.getPlayReportDelay());
                }
            } else {
                // The area is based on the container rect when one is set and on the measured size
                // otherwise. For example, a 1080 by 600 view gives 648000 px, and the visible rect
                // is compared against that with the configured ratio.
                int adAreaSize;
                if (!monitor.visibleRect.isEmpty()) {
                    adAreaSize = monitor.visibleRect.width() * monitor.visibleRect.height();
                } else {
                    adAreaSize = view.getMeasuredWidth() * view.getMeasuredHeight();
                }
                boolean enough = ViewUtilities2.isSizeVisibleEnough(adAreaSize, rect, monitor.feedAd.getNativeAd().getExtraInfo().getExposeTriggerCondition().getVisibleAreaRatio());
                if (enough) {
                    checkVisibleArea = true;
                    if (visibleStartTime <= 0) {
                        visibleStartTime = mark;
                    }
                    // Until the visible duration has passed, another check is posted in 500 ms and
                    // visibility is recorded without exposure. For example, with 1000 ms the
                    // checks at about 0 and 500 ms wait, and the one at about 1000 ms exposes.
                    if (mark - visibleStartTime < monitor.feedAd.getNativeAd().getExtraInfo().getExposeTriggerCondition().getVisibleDuration()) {
                        handler.postDelayed(checkRunnable, 500); // 循环执行，重新设置执行时间
                        monitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onVisibleChanged(true, false);
                    } else {
                        setExposeState(1);
                        monitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onVisibleChanged(true, true);
                    }
                } else {
                    // Dropping below the area ratio restarts the duration count but does not end
                    // an existing exposure.
                    visibleStartTime = 0L;
                }
            }
        } else {
            // Any failed visibility test ends exposure and resets the duration count.
            visibleStartTime = 0L;
            setExposeState(2);
        }
        monitor.logInfoMessage("exposeDetectInternal exposed = " + exposed
                + ", isAttachedToWindow = " + isAttachedToWindow
                + ", hasWindowFocus = " + hasWindowFocus
                + ", isShown = " + isShown
                + ", visibleRect = " + visibleRect
                + ", checkVisibleArea = " + checkVisibleArea
                + ", rect = " + rect
                + ", mRect = " + monitor.visibleRect
                + ", time = " + (System.currentTimeMillis() - mark));
    }

    private boolean hasValidSize() {
        View view = monitor.getAdViewRef();
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Override
    public void onAttachToWindow() {
        monitor.logInfoMessage("onAttachToWindow: ");
        scheduleDetect(true);
        monitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onAttachToWindow();
        InteractionImpl interaction = monitor.getInteractionRef();
        if (interaction != null) {
            interaction.onAttachedToWindow();
        }
    }

    @Override
    public void onUnbind() {
        monitor.logDebugMessage("onUnbind: ");
        scheduleDetect(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        monitor.logInfoMessage("onWindowFocusChanged: hasWindowFocus = " + hasWindowFocus);
        // Checks right away against the current state, then schedules again only if the view is
        // still attached and focused. Losing focus cancels any pending check.
        checkRunnable.run();
        View adView = monitor.getAdViewRef();
        scheduleDetect(adView != null && hasWindowFocus && adView.isAttachedToWindow());
        InteractionImpl interaction = monitor.getInteractionRef();
        if (interaction != null) {
            interaction.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Only the state check and write run under the lock. On each real change, the play cycle count
     * is reset, the template hears the new state and the start or end report is posted. Show
     * callbacks and the expose stat start fire only on entering state 1.
     */
    private void setExposeState(final int newExposeState) {
        synchronized (this) {
            if (exposeState == newExposeState
                    || exposeState == 0 && newExposeState == 2) {
                return;
            }
            monitor.logInfoMessage("onExposeStateChanged: mExposeState = " + exposeState
                    + " , newExposeState = " + newExposeState);
            exposeState = newExposeState;
        }
        monitor.exposed = newExposeState == 1;
        monitor.playCycleReported = 0;

        if (monitor.exposed) {
            monitor.notifyAdShowListener(monitor.getAdViewRef());
            monitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onExposeStart();
        }

        final View adView = monitor.getAdViewRef();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView adTemplateView = (NativeAdTemplateView) adView;
            adTemplateView.onExposeChanged(monitor.exposed);
        }

        notifyExposeState(newExposeState, adView, monitor.feedAd.getNativeAd());
    }

    /**
     * Reports are posted to the feed async handler rather than sent from the main looper.
     */
    private void notifyExposeState(final int newExposeState, final View adView, final FeedNativeAdImpl fa) {
        FeedAsyncHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 上报
                switch (newExposeState) {
                    case 1:
                        StatMonitorUtilities.reportExposeStart(monitor.context, adView, fa, null);
                        break;
                    case 2:
                        StatMonitorUtilities.reportExposeEnd(monitor.context, adView, fa, null);
                        break;
                }
            }
        });

    }

    /**
     * false cancels pending checks and clears attachTime. Otherwise the check is spaced from the
     * last one. For example, a check 200 ms ago delays the next by 300 ms, while one 600 ms ago
     * runs it at once if the view has a non-zero size.
     */
    private void scheduleDetect(boolean schedule) {
        // 已Attach到Window中，并重复执行
        if (schedule && attachTime > 0) {
            return;
        }
        // 首先清除
        handler.removeCallbacks(checkRunnable);
        if (!schedule) { // 没有Attach的时间
            attachTime = 0L;
            return;
        }
        attachTime = System.currentTimeMillis();
        long timeDiff = Math.abs(attachTime - lastCheckTime);
        if (timeDiff >= 500 && hasValidSize()) { // 距上次检测超过500毫秒且尺寸有效，马上检测
            checkRunnable.run();
        } else {
            handler.postDelayed(checkRunnable, Math.max(0L, 500 - timeDiff));
        }
    }

    /**
     * The hidden state is set first, so the end report and template update happen before the
     * expose stat records the detach.
     */
    @Override
    public void onDetachFromWindow() {
        monitor.logInfoMessage("onDetachFromWindow: ");
        setExposeState(2);
        visibleStartTime = 0L;
        scheduleDetect(false);
        monitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onDetachFromWindow();
        InteractionImpl interaction = monitor.getInteractionRef();
        if (interaction != null) {
            interaction.onDetachedFromWindow();
        }
    }

    /**
     * Layout, visibility and scroll changes only request a check. The attachTime guard folds a
     * burst of them into one pending check.
     */
    @Override
    public void onLayoutChange(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogTool.d("AdViewMonitor", "onLayoutChange: [" + left + "," + top + "," + right + "," + bottom + "]");
        scheduleDetect(true);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        scheduleDetect(true);
    }

    @Override
    public void onBind() {
        monitor.logDebugMessage("onBind: ");
    }

    @Override
    public void onScrollChanged() {
        scheduleDetect(true);
    }
}
