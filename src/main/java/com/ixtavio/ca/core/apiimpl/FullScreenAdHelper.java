/*
 * Shows a full-screen ad through a chain of fallbacks and reports any failure. showFullScreen
 * first asks the ad itself; if that returns false or throws, it asks the optional view factory. If
 * the factory also declines and names a full-screen activity, the ad and a lazily built, reused
 * RecyclerAdHelper are registered with FullScreenAdManager under the ad uid, and that activity is
 * started with the uid. A result that is still false is reported once, as both a stat event and an
 * OBus record.
 */
package com.ixtavio.ca.core.apiimpl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.FullScreenAdManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.FullScreenHelperOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.RecyclerAdHelper;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;

public class FullScreenAdHelper {

    private static final String TAG = "FullScreenAdHelperImpl";

    private final FeedAdNative feedAdNative;
    private final AbsAdViewFactory adViewFactory;
    private final AdInteractionListener adInteractionListener;
    /**
     * Built on the first activity fallback and reused for every later show by this helper.
     */
    private RecyclerAdHelper recyclerAdHelper;

    public FullScreenAdHelper(@NonNull FeedAdNative feedAdNative, @Nullable AbsAdViewFactory adViewFactory, @NonNull AdInteractionListener adInteractionListener) {
        this.feedAdNative = feedAdNative;
        this.adViewFactory = adViewFactory;
        this.adInteractionListener = adInteractionListener;
    }

    public boolean showFullScreen(Activity activity, UniqueAd uniqueAd) {
        LogTool.i(TAG, "show: activity = " + activity + ", uniqueAd = " + uniqueAd);
        // Only a FeedAdImpl can be shown; a null ad, for example after a failed uid lookup, is
        // reported as illegalArgument.
        if (activity == null || !(uniqueAd instanceof FeedAdImpl)) {
            reportShowError(uniqueAd, "illegalArgument", "uniqueAd = " + uniqueAd);
            return false;
        }
        final FeedAdImpl feedAd = (FeedAdImpl) uniqueAd;
        // Attached before any show attempt so that every path reports to the same listener.
        feedAd.setAdInteractionListener(adInteractionListener);
        String msg = "";
        String factoryMsg = "";
        boolean ret = false;
        try {
            // An exception is captured in msg rather than thrown, so the factory still gets its
            // turn.
            ret = feedAd.showFullScreen(activity);
        } catch (Throwable t) {
            msg = FeedUtilities.getExceptionMessage(t);
        }
        if (!ret) {
            try {
                if (adViewFactory != null) {
                    ret = adViewFactory.showFullScreen(activity, feedAd);
                    if (!ret) {
                        Class activityClass = adViewFactory.getFullScreenActivity();
                        if (activityClass != null) {
                            if (recyclerAdHelper == null) {
                                // Created with fixed auto-play settings the first time only; later
                                // shows reuse it unchanged.
                                recyclerAdHelper = new RecyclerAdHelper(feedAdNative, adViewFactory,
                                        adInteractionListener, new AdConfigs.Builder().setAutoPlayType(1).setAutoStopPlay(2).build());
                            }
                            final String adUid = feedAd.getAdUid();
                            // The Intent carries only the uid, so the ad and helper reach the
                            // activity through FullScreenAdManager under that key and must be
                            // registered before startActivity.
                            FullScreenAdManager.getInstance().putFeedAd(adUid, feedAd);
                            FullScreenAdManager.getInstance().putRecyclerAdHelper(adUid, recyclerAdHelper);
                            Intent intent = new Intent(activity, activityClass);
                            intent.putExtra("ad_uid", adUid);
                            activity.startActivity(intent);
                            // Counted as success once startActivity returns, not when the activity
                            // actually displays the ad.
                            ret = true;
                        }
                    }
                } else {
                    factoryMsg = "AdViewFactory is null";
                }
            } catch (Throwable t) {
                factoryMsg = FeedUtilities.getExceptionMessage(t);
            }
        }
        // The ad's own exception takes precedence: if the ad threw, the type is
        // feedAdShowFullScreen with its message; if it only returned false and there is no
        // factory, the result is factoryShowFullScreen with "AdViewFactory is null"; if the
        // factory declined without throwing, the message is empty.
        if (!ret) {
            String type = "factoryShowFullScreen";
            String errorMsg = factoryMsg;
            if (!TextUtils.isEmpty(msg)) {
                type = "feedAdShowFullScreen";
                errorMsg = msg;
            }
            reportShowError(uniqueAd, type, errorMsg);
        }
        return ret;
    }

    public boolean showFullScreenByUid(Activity activity, String adUniqueId) {
        LogTool.i(TAG, "show: activity = " + activity + ", adUid = " + adUniqueId);
        UniqueAd feedAd = null;
        // A null or empty uid skips the lookup, and the resulting null ad is reported by
        // showFullScreen as illegalArgument.
        if (!TextUtils.isEmpty(adUniqueId)) {
            feedAd = feedAdNative.findFeedAd(adUniqueId);
        }
        return showFullScreen(activity, feedAd);
    }

    /**
     * Fires a forced Stat event and an OBus track record carrying the same type and message, and
     * attaches the native ad only when uniqueAd is a FeedAd.
     */
    private static void reportShowError(@Nullable UniqueAd uniqueAd, @Nullable String type, @Nullable String msg) {
        LogTool.i(TAG, "onShowError: type = " + type + ", message = " + msg + ", uniqueAd = " + uniqueAd);
        Stat stat = Stat.newStat(null, 131)
                .putStatType(type)
                .putStatMsg(msg);
        stat.setFeedNativeAd(uniqueAd instanceof FeedAd ? ((FeedAd) uniqueAd).getNativeAd() : null)
                .setReportForce(true)
                .fire();
        TecOBusStat.getInstance(null).track(new FullScreenHelperOBusStatObject.Builder().
                setRetMsg(type)
                .setErrorMsg(msg)
                .setFeedNativeAd(uniqueAd instanceof FeedAd ? ((FeedAd) uniqueAd).getNativeAd() : null)
                .setRetCode(1001).build());
    }
}
