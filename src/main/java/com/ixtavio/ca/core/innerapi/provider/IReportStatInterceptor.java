package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Map;

/**
 * A UI adapter's hook into the SDK's stat reports (IFeedUiAdapter.getReportStatInterceptor()).
 */
public interface IReportStatInterceptor {

    /**
     * Told after the SDK sent a monitor's links for the ad.
     */
    void reportStatisticMonitor(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor,
                                Map<String, String> extra, MonitorEvent monitorEvent);

    /**
     * Told before the SDK reports an ad added from bytes (stat 202: one ad, 203: a group); it may
     * add values to the report's JSON. The ad is null when none could be added.
     */
    void statAddFeedAd(Context context, com.ixtavio.feed.api.params.BaseRequest request,
                       com.ixtavio.feed.api.FeedAdNative.AdInfo adInfo, com.ixtavio.feed.api.ad.UniqueAd uniqueAd,
                       org.json.JSONObject jsonObject, int statCode);
}
