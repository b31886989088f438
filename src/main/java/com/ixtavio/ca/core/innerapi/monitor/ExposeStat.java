package com.ixtavio.ca.core.innerapi.monitor;

import android.os.SystemClock;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

/**
 * The exposure record of one ad, from the moment it is judged valid, filtered or invalid to its
 * view being attached, seen, clicked or closed. When the ad leaves (detached or closed) without
 * having been exposed, the record names the reason in the log, unless that came later than the
 * maximum delay after the ad was judged.
 */
public class ExposeStat {
    private static final String TAG = "ExposeStat";
    private static final long DEFAULT_MAX_DELAY_MS = 30 * 60 * 1000L;

    private FeedNativeAd feedNativeAd;
    private long maxDelayTime = DEFAULT_MAX_DELAY_MS;
    private long judgedAt;
    private String notValidReason;
    private boolean valid;
    private boolean attached;
    private boolean visible;
    private boolean exposed;
    private boolean clicked;
    private boolean reported;

    public synchronized void setFeedNativeAd(FeedNativeAd feedNativeAd) {
        this.feedNativeAd = feedNativeAd;
    }

    public synchronized void setMaxDelayTime(long maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    public synchronized void onValid() {
        valid = true;
        notValidReason = null;
        judgedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onFiltered(String reason) {
        valid = false;
        notValidReason = "filtered: " + reason;
        judgedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onInvalid(String reason) {
        valid = false;
        notValidReason = "invalid: " + reason;
        judgedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onAttachToWindow() {
        attached = true;
    }

    public synchronized void onDetachFromWindow() {
        attached = false;
        visible = false;
        reportIfNotExposed("detached");
    }

    public synchronized void onVisibleChanged(boolean visible, boolean enough) {
        this.visible = visible && enough;
    }

    public synchronized void onExposeStart() {
        exposed = true;
    }

    public synchronized void onClicked() {
        clicked = true;
        exposed = true;
    }

    public synchronized void onClosed(String reason) {
        reportIfNotExposed("closed: " + reason);
    }

    private void reportIfNotExposed(String leftBecause) {
        if (exposed || reported || judgedAt == 0L
                || SystemClock.elapsedRealtime() - judgedAt > maxDelayTime) {
            return;
        }
        reported = true;
        String why;
        if (!valid) {
            why = notValidReason;
        } else if (!attached && !visible) {
            why = "never shown on screen";
        } else {
            why = "not visible long enough";
        }
        LogTool.i(TAG, "ad not exposed (" + leftBecause + "): " + why + ", clicked = " + clicked
                + ", ad = " + NativeAdUtilities.toSimpleString(feedNativeAd));
    }
}
