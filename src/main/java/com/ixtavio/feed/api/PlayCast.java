/*
 * Moves video playback from one player view to another and back again. setSource stores weak
 * references to a source player and its ad, and records whether that player was started and muted
 * at that moment. playCast asks the source player to hand playback to a target view. On success it
 * builds a new FeedAdImpl whose monitor is bound to the new ad view. castBack takes the CastData
 * returned by playCast and moves playback back to the recorded player with its old mute setting.
 * All of this state lives in one lazily created shared instance, so setSource must run before
 * playCast, and each later setSource replaces the source for every caller.
 */
package com.ixtavio.feed.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.monitor.AdViewMonitor;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.PlayerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayCast {

    private static final String TAG = "PlayCast";

    /**
     * The weak references let the source player and ad be collected, and then playCast fails
     * instead of keeping them alive.
     */
    private WeakReference<PlayerView> mPlayerViewReference;
    private WeakReference<FeedAd> mFeedAdReference;
    /**
     * Both flags are copied when setSource is called, not read again when playCast runs.
     */
    private boolean mIsStarted;
    private boolean mMute;

    private PlayCast() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlayCast sPlayCast;

    public static PlayCast getInstance() {
        if (null == sPlayCast) {
            synchronized (PlayCast.class) {
                if (null == sPlayCast) {
                    sPlayCast = new PlayCast();
                }
            }
        }
        return sPlayCast;
    }

    @Nullable
    public FeedAd getFeedAd() {
        return mFeedAdReference != null ? mFeedAdReference.get() : null;
    }

    /**
     * Snapshot of the source player and its started and muted state from setSource, which castBack
     * later uses to send playback back.
     */
    public static class CastData {

        @Nullable
        public final WeakReference<PlayerView> playerViewReference;

        public final boolean isStarted;

        public final boolean mute;

        public CastData(@Nullable WeakReference<PlayerView> playerReference, boolean isStarted, boolean mute) {
            this.playerViewReference = playerReference;
            this.isStarted = isStarted;
            this.mute = mute;
        }

        @Override
        public String toString() {
            return "CastData{" +
                    "playerViewReference=" + playerViewReference +
                    ", isStarted=" + isStarted +
                    ", mute=" + mute +
                    '}';
        }
    }

    /**
     * feedAd is the new FeedAdImpl when success is true, and the original ad when it is false.
     */
    public static class CastResult {

        @Nullable
        public final FeedAd feedAd;

        public final boolean success;

        @Nullable
        public final CastData castData;

        public CastResult(@Nullable FeedAd feedAd, boolean success, @Nullable CastData castData) {
            this.feedAd = feedAd;
            this.success = success;
            this.castData = castData;
        }

        @Override
        public String toString() {
            return "CastResult{" +
                    "feedAd=" + feedAd +
                    ", success=" + success +
                    ", castData=" + castData +
                    '}';
        }

    }

    public void setSource(PlayerView sourceView, FeedAd feedAd) {
        // Passing null for sourceView clears the source, so the next playCast fails; started and
        // muted then both read false.
        mPlayerViewReference = sourceView != null ? new WeakReference<>(sourceView) : null;
        mFeedAdReference = feedAd != null ? new WeakReference<>(feedAd) : null;
        mIsStarted = sourceView != null && sourceView.isStarted();
        mMute = sourceView != null && sourceView.isMuted();
        LogTool.i(TAG, "setSource: sourceView = " + sourceView
                + ", feedAd = " + feedAd
                + ", mIsStarted = " + mIsStarted
                + ", mMute = " + mMute);
    }

    /**
     * @param adView     为了获取广告响应区域位置，请传入能够完整包含视频信息的控件。
     *                   如果参数 adView 或 targetView 为 null，将播放不成功。
     * @param targetView 新的视频播放容器。
     * @param mute       新的静音设置，和原来的可能不一致。
     */
    @NonNull
    public CastResult playCast(ViewGroup adView, PlayerView targetView, boolean mute) {
        PlayerView sourceView = mPlayerViewReference != null ?
                mPlayerViewReference.get() : null;
        FeedAd originFeedAd = getFeedAd();
        LogTool.i(TAG, "playCast: adView = " + adView
                + ", targetView = " + targetView
                + ", mute = " + mute
                + ", sourceView = " + sourceView
                + ", originFeedAd = " + originFeedAd);
        // Built before the checks so that even a failed result carries the snapshot; it reuses the
        // same weak reference rather than a new one.
        CastData castData = new CastData(mPlayerViewReference, mIsStarted, mMute);
        // sourceView.playCast runs last, so the playback handoff happens only after every null and
        // type check has passed; any failed check leaves playback untouched.
        if (adView != null
                && targetView != null
                && sourceView != null
                && originFeedAd instanceof FeedAdImpl
                && sourceView.playCast(targetView)) {
            FeedAdImpl originFeedAdImpl = (FeedAdImpl) originFeedAd;
            // A fresh monitor is bound to adView and targetView, so exposure and clicks are
            // measured against the new container instead of the source's views.
            AdViewMonitor adViewMonitor = new AdViewMonitor(originFeedAdImpl);
            adViewMonitor.bindView(adView, null, targetView);
            // The copy shares the native ad, uid, group ads and sub items of the original, but it
            // gets a new monitor.
            FeedAdImpl feedAdImpl = new FeedAdImpl(originFeedAdImpl.getNativeAd(), adViewMonitor);
            feedAdImpl.setAdUid(originFeedAdImpl.getAdUid());
            feedAdImpl.setGroupAds(originFeedAd.getGroupAds());
            feedAdImpl.setSubItems(originFeedAd.getSubItems());
            // Only FeedActionInterceptor instances carry over; any other ActionInterceptor on the
            // original ad is not added to the copy.
            List<ActionInterceptor> actionInterceptors = originFeedAdImpl.getActionInterceptors();
            if (actionInterceptors != null && actionInterceptors.size() > 0) {
                for (ActionInterceptor item : actionInterceptors) {
                    if (item instanceof FeedActionInterceptor) {
                        feedAdImpl.addActionInterceptor((FeedActionInterceptor) item);
                    }
                }
            }
            // Applied after a successful cast, so the target can use a mute setting that differs
            // from the recorded source one.
            targetView.mute(mute);
            return new CastResult(feedAdImpl, true, castData);
        } else {
            LogTool.i(TAG, "playCast: fail");
            return new CastResult(originFeedAd, false, castData);
        }
    }

    @NonNull
    public boolean castBack(PlayerView originPlayerView, CastData castData) {
        // A null castData makes isStarted false, so castBack then returns false.
        PlayerView targetPlayerView = castData != null && castData.playerViewReference != null ?
                castData.playerViewReference.get() : null;
        boolean isStarted = castData != null && castData.isStarted;
        boolean mute = castData != null && castData.mute;
        LogTool.i(TAG, "castBack: playerView = " + originPlayerView
                + ", targetView = " + targetPlayerView
                + ", isStarted = " + isStarted
                + ", mute = " + mute);
        // If the source was not started when setSource ran, castBack returns false and does not
        // call playCast.
        if (originPlayerView != null
                && targetPlayerView != null
                && isStarted
                && originPlayerView.playCast(targetPlayerView)) {
            // Restores the mute state recorded at setSource, not the one passed to playCast.
            targetPlayerView.mute(mute);
        } else {
            LogTool.i(TAG, "castBack: fail");
            return false;
        }
        return true;
    }
}
