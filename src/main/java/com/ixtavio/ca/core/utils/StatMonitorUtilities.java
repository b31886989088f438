/*
 * Sends tracking for feed native ads. Exposure, click, video-progress, download, install,
 * appointment and feedback calls each pick one StatisticMonitorImpl from the ad's monitors, apply
 * interval or duplicate checks, and pass it to reportStatisticMonitor. That method marks the
 * monitor tracked on the caller thread. Then, on an IO pool thread, it initializes the providers,
 * replaces URL macros and sends each URL through a viewability path or reportMonitorImpl, then
 * calls statReport and marks the monitor sent. Other helpers build ST events (requests, statistic
 * codes, named events), stamp them with SDK fields and pass them to STManager.onEvent.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.acs.st.STManager;
import com.ixtavio.ca.core.apiimpl.AdFlags;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.MonitorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.ca.core.utils.obus.corelink.AdOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.monitor.api.AdMonitorManager;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, including the two nested replacer classes, so the flags and the throttle
 * map below are shared by every caller in the process.
 */
public class StatMonitorUtilities {
    private static final String TAG = "StatMonitorUtilities";
    /**
     * Set by the first doInitialize call that has a non-null context, before the provider setup
     * runs. A setup that throws is therefore never attempted again.
     */
    private static final AtomicBoolean adInitialized = new AtomicBoolean(false);
    /**
     * Guards AdVAMonitor.init the same way: the flag flips before init, so a failing init is not
     * retried.
     */
    private static final AtomicBoolean adVaInitialized = new AtomicBoolean(false);
    /**
     * Maps a statistic code to the last time, in epoch milliseconds, that reportStatistic let it
     * through. Only codes below 101 are stored.
     */
    private static final HashMap<Integer, Long> lastStatTimes = new HashMap<>();

    /**
     * 判断是否是二方sdk监测，即AdSdk
     */
    public static boolean isAdSdkMonitorType(int monitorSdkType) {
        // True only for 0 through 3. The -1 that reportStatisticMonitor uses when a URL has no SDK
        // type gives false.
        return isValidMonitorType(monitorSdkType);
    }

    /**
     * 初始化监测
     */
    public static void initialize(Context context) {
        // A null context returns without touching the flag, so a later call with a real context
        // still initializes.
        doInitialize(context);
    }

    /**
     * Skips the interval check that reportExposeStart applies, so every call goes straight to
     * sendExposeStart. nativeAd must be non-null because getMonitors is called on it directly.
     */
    public static void reportExternalExpose(final Context context, View view, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        StatisticMonitorImpl monitor = nativeAd.getMonitors().getExternalExpose();
        sendExposeStart(context, view, nativeAd, monitor, extra, true);
    }

    public static void reportVideoPlayEnd(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlayEnd: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        // Null-safe lookup. reportVideoProgress drops the call when the context, the ad or this
        // monitor is null.
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayEnd() : null;
        reportVideoProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    public static void reportVideoPlayPauseOrStop(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlayPauseOrStop: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayPauseOrStop() : null;
        reportVideoProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    public static void reportVideoPlayStart(final Context context, final View view, final FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlayStart: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        final StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayStart() : null;
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // With the new play-begin strategy, a repeat start inside the expose report interval is
        // dropped before any URL work.
        if (isPlayBeginInInterval(monitor, nativeAd)) {
            return;
        }
        // Handles URLs whose SDK type is 0 to 3, or any URL of a visible-track monitor, through
        // the video viewability API. Returning false, including after an exception, makes
        // reportStatisticMonitor send the URL through reportMonitor instead.
        MonitorReporter reporter = new MonitorReporter() {
            @Override
            public boolean reportUrl(String url, int monitorSdkType) {
                boolean isAdSdk = isAdSdkMonitorType(monitorSdkType);
                if (isAdSdk || monitor.isVisibleTrackMonitor()) {
                    try {
                        // AdVAMonitor must be initialized before the viewability call. initAdVa
                        // does real work only once.
                        StatMonitorUtilities.initAdVa(context);
                        LogTool.d(TAG, "reportVisibleMonitor onVideoViewabilityExpose: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        // Runs the monitor SDK's own macro pass after this class's replacements
                        // have already been applied to the URL.
                        url = AdMonitor.getInstance().macroReplaceUrl(context, url);
                        if (isAdSdk) {
                            // Typed SDK URLs use the overload that carries monitorSdkType.
                            // Visible-track URLs with another type use the short overload.
                            AdMonitorManager.getInstance().onVideoViewabilityExpose(context, url, view, 0, null, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().onVideoViewabilityExpose(context, url, view, 0);
                        }
                        return true;
                    } catch (Exception e) {
                        LogTool.w(TAG, "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };
        // The played time travels to the monitor SDK inside the MonitorEvent, which
        // reportStatisticMonitor may later rebuild with the monitor's transparent map.
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, new MonitorEvent.Builder().setVideoPlayedTime((int) playedTime).build(), reporter);
    }

    /**
     * 初始化第三方监测
     */
    public static void initAdVa(Context context) {
        doInitAdVa(context);
    }

    /**
     * 发起曝光
     */
    public static void reportExposeStart(Context context, View view, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getExposeStart() : null;
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // A null extra is replaced with a fresh map. A non-null extra is the caller's own map and
        // is changed in place.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("isExternalExpose", String.valueOf(false));
        // Suppressed when the last expose-start send is within the larger of the ad's expose
        // report interval (seconds) and the monitor's time interval (milliseconds).
        if (isExposeInInterval(context, view, nativeAd, monitor, extra)) {
            return;
        }
        sendExposeStart(context, view, nativeAd, monitor, extra, false);
    }

    public static void reportInstallStart(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i(TAG, "reportInsStart: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        // getInstallStart may return null; reportStatisticMonitor returns at once on a null
        // monitor.
        reportStatisticMonitorEvent(context, null, nativeAd, nativeAd.getMonitors().getInstallStart(), extra, null);
    }

    public static void sendStEvent(Context context, Map keyMap) {
        // Sends with a null event name. doSendStEvent adds its SDK fields to keyMap in place.
        sendDefaultStEvent(context, keyMap);
    }

    public static void sendNamedStEvent(Context context, String eventName, Map keyMap) {
        doSendStEvent(context, eventName, keyMap);
    }

    public static void reportVideoPlay75Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlay75Percent: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay75Percent() : null;
        reportVideoProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * When map is non-null, it receives each replaced macro key with the URL-encoded value that
     * was put into the URL.
     */
    public static String replaceMacros(String url, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> map) {
        return applyStatMacros(url, nativeAd, monitor, map);
    }

    public static void reportMonitor(Context context, String url, MonitorEvent monitorEvent, int monitorSdkType) {
        // Single-URL path: SDK types 0 to 3 go to AdMonitorManager, everything else goes to
        // MonitorManager.
        reportMonitorImpl(context, url, monitorEvent, monitorSdkType);
    }

    /**
     * synchronized and compareAndSet together make sure at most one thread ever reaches
     * AdVAMonitor.init.
     */
    private static synchronized void doInitAdVa(Context context) {
        if (context == null) {
            return;
        }
        if (adVaInitialized.compareAndSet(false, true)) {
            try {
                AdVAMonitor.getInstance().init(context);
                LogTool.i(TAG, "initAdVAMonitor: ");
            } catch (Throwable e) {
                LogTool.w(TAG, "FeedWarn initAdVAMonitor: ", e);
            }
        }
    }

    @NonNull
    public static Map<String, String> createExtraMap(@Nullable FeedNativeAdImpl nativeAd) {
        // Always returns a new mutable map, empty when nativeAd is null. statReport and other
        // callers add to it.
        Map<String, String> map = new HashMap<>();
        if (nativeAd != null) {
            // String.valueOf turns a null trace id into the text "null" rather than dropping the
            // key.
            map.put("traceId", String.valueOf(nativeAd.getExtraInfo().getTraceId()));
            AppInfoImpl appInfoImpl = nativeAd.getAppInfo();
            if (appInfoImpl != null) {
                map.put("appPkg", String.valueOf(appInfoImpl.getPackageName()));
            }
            Map<String, String> transparentMap = nativeAd.getExtraInfo().getStatTransparentMap();
            if (transparentMap != null) {
                // Transparent entries are added last, so they overwrite traceId or appPkg when
                // they use the same keys.
                map.putAll(transparentMap);
            }
        }
        LogTool.d(TAG, "createExtraMap: " + map);
        return map;
    }

    public static void reportInstallComplete(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i(TAG, "reportInsComplete: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        reportStatisticMonitorEvent(context, null, nativeAd, nativeAd.getMonitors().getInstallComplete(), extra, null);
    }

    public static void reportVideoPlay50Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlay50Percent: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay50Percent() : null;
        reportVideoProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    public static void reportAppointmentSuccess(Context context, FeedNativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // Sends the appointment-success URLs without the $ares$ replacement that
        // reportAppointmentSuccessResult performs.
        reportMonitorOnly(context, nativeAd, nativeAd.getMonitors().getAppointmentSuccess());
    }

    public static void reportRequest(final Context context, final Map<String, String> extra) {
        // The whole request event is built and sent on the IO pool. Any failure there is only
        // logged, so the caller never sees it.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.i(TAG, "reportRequest: extra = " + extra);
                    // Providers and the ST channel must be set up before STManager is called.
                    // initialize does this once per process.
                    StatMonitorUtilities.initialize(context);
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("dataType", "feeds-req-sdk");
                    // Without a context, pkg is an empty string. doSendStEvent then falls back to
                    // AppContext.get().
                    keyMap.put("pkg", context != null ? context.getPackageName() : "");
                    if (extra != null) {
                        // Caller entries are added after dataType and pkg, so they can overwrite
                        // either one.
                        keyMap.putAll(extra);
                    }
                    sendStEvent(context, keyMap);
                } catch (Throwable e) {
                    LogTool.w(TAG, "FeedWarn reportRequest: ", e);
                }
            }
        });
    }

    public static void reportStEvent(final Context context, final String eventName, final Map<String, String> extra) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.i(TAG, "reportStEvent: extra = " + extra);
                    StatMonitorUtilities.initialize(context);
                    // extra is passed on as it is: doSendStEvent writes the SDK fields into the
                    // caller's map. A null extra reaches STManager with no fields added.
                    sendNamedStEvent(context, eventName, extra);
                } catch (Throwable e) {
                    LogTool.w(TAG, "FeedWarn reportStEvent: ", e);
                }
            }
        });
    }

    /**
     * Runs the provider setup in a fixed order: mix ad, ST, brand, a fixed region value, then
     * AdMonitor. An exception at any step skips the rest, and the flag stays set.
     */
    private static synchronized void doInitialize(Context context) {
        if (context == null) {
            return;
        }
        if (adInitialized.compareAndSet(false, true)) {
            try {
                Providers.getInstance(context).initializeMixAd();
                Providers.getInstance(context).initializeSt();
                BrandTool.setBrand(context, BrandTool.getBrand(context));
                RegionTool.setRegion(context, "CN");
                AdMonitor.getInstance().init(context);
            } catch (Throwable e) {
                LogTool.w(TAG, "FeedWarn init: ", e);
            }
        }
    }

    /**
     * Hands the merged map to the provider's stat reporter, with the app transparent data when
     * there is an ad. Then, for every type except 1 and 5, it fires stat 206 with result "0".
     */
    public static void statReport(@NonNull Context context, int type, @Nullable FeedNativeAdImpl nativeAd, @Nullable Map<String, String> extra) {
        LogTool.i(TAG, "statReport: type = " + type + ", extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        Map<String, String> reportMap = createExtraMap(nativeAd);
        if (extra != null) {
            reportMap.putAll(extra);
        }
        // statType is written last, so it always overrides a statType key from extra or from the
        // ad's transparent map.
        reportMap.put("statType", String.valueOf(type));
        try {
            Providers.getInstance(context).getStatReporter().report(type, reportMap, nativeAd != null ? nativeAd.getMutableInfo().getAppTransparent() : null);
        } catch (Throwable e) {
            // A reporter failure is only logged at debug level, and the fireStat step below still
            // runs.
            LogTool.d(TAG, "statReport: ", e);
        }
        if (type != 1 && type != 5) {
            // fireStat gets the caller's original extra, not reportMap with the ad fields and
            // statType.
            fireStat(context, type, "0", nativeAd, extra);
        }
    }

    public static void reportFeedbackExpose(final Context context, @Nullable FeedNativeAdImpl nativeAd, @Nullable StatisticMonitorImpl monitor, Map<String, String> extra) {
        LogTool.i(TAG, "reportFeedbackExpose: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd)
                + ", monitor = " + (monitor != null ? monitor.toShortString() : "null"));
        if (context == null) {
            return;
        }
        // An explicit monitor wins. The ad's feedback-expose monitor is used only when none is
        // given and an ad exists.
        if (monitor == null && nativeAd != null) {
            monitor = nativeAd.getMonitors().getFeedbackExpose();
        }
        reportStatisticMonitorEvent(context, null, nativeAd, monitor, extra, null);
    }

    public static void reportAppointmentCancel(Context context, FeedNativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        reportMonitorOnly(context, nativeAd, nativeAd.getMonitors().getAppointmentCancel());
    }

    /**
     * Default ST events carry a null event name. Named events use doSendStEvent directly.
     */
    private static void sendDefaultStEvent(Context context, Map keyMap) {
        doSendStEvent(context, null, keyMap);
    }

    private static void doSendStEvent(Context context, String eventName, Map keyMap) {
        try {
            LogTool.d(TAG, "onStEvent: keyMap = " + keyMap);
            // The three SDK fields overwrite any caller values under the same keys. A null keyMap
            // is passed on unchanged.
            if (keyMap != null) {
                keyMap.put("sdkVersion", "" + FeedAdManager.getInstance(context).getSDKVersion());
                keyMap.put("oposReportChannel", "1");
                keyMap.put("oposOBusAppId", "OBUS_APP_ID_PLACEHOLDER");
            }
            // A null context is replaced with the application context from AppContext so the event
            // is still sent.
            STManager.getInstance().onEvent(context != null ? context : AppContext.get(), eventName, keyMap);
        } catch (Throwable e) {
            LogTool.w(TAG, "FeedWarn onStEvent", e);
        }
    }

    /**
     * Returns true and fires stat 206 with code "1" when this monitor was sent less than its time
     * interval ago. For example, sent at T with a 3000 ms interval and now T+1200: 1200 < 3000, so
     * the send is suppressed. Both values must be above zero. Math.abs also treats a clock that
     * moved backwards as inside the window.
     */
    private static boolean isInTimeInterval(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra) {
        if (context != null && monitor != null) {
            long sentTime = monitor.getSentTime();
            long monitorTimeInterval = monitor.getTimeInterval();
            if (sentTime > 0 && monitorTimeInterval > 0) {
                long sentInterval = System.currentTimeMillis() - sentTime;
                if (Math.abs(sentInterval) < monitorTimeInterval) {
                    LogTool.i(TAG, "reportInTimeInterval: monitor = " + monitor);
                    fireStat(context, monitor.getType(), "1", nativeAd, extra);
                    return true;
                }
            }
        }
        return false;
    }

    private static void fireStat(Context context, int type, String result, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        // A type of zero or less, or a null context, produces no stat at all.
        if (context != null && type > 0) {
            Stat.newStat(context, 206)
                    .putStatType(type + "")
                    .putStatCode(result)
                    .putStatMsg(Stat.newStatMsgObject().put(extra).getStatMsg())
                    .setFeedNativeAd(nativeAd)
                    .fire();

            // obus上报内部支持的广告效率数据
            if (type == 3 || type == 32 || type == 31 || type == 33 || type == 4) {
                // Only monitor types 3, 4, 31, 32 and 33 are also tracked on OBus, always with
                // retCode 1001 and result as the message.
                TecOBusStat.getInstance(context).track(new MonitorOBusStatObject.Builder()
                        .setMonitorType(type)
                        .setRetMsg(result)
                        .setFeedNativeAd(nativeAd)
                        .setStatMsg(new OBusStatMsg()
                                .put(extra)
                                .build())
                        .setRetCode(1001)
                        .build());
            }
        }
    }

    /**
     * Replaces macros in a fixed order: $...$ keys from the ad's stat map, the monitor's replace
     * map, $mi$, $ci$, __LIST_POS__, $pg$, $dm$ and $progress$. Order matters because a value put
     * in by an earlier step can contain a later key. Any exception stops the remaining steps, and
     * the URL is returned as replaced so far.
     */
    private static String applyStatMacros(String urlOrigin, FeedNativeAdImpl nativeAd, StatisticMonitorImpl statisticMonitor, @Nullable Map<String, String> map) {
        String url = urlOrigin;
        if (TextUtils.isEmpty(url) || nativeAd == null || statisticMonitor == null) {
            return url;
        }
        try {
            Map<String, String> statMap = nativeAd.getExtraInfo().getStatMap();
            if (statMap != null) {
                for (Map.Entry<String, String> entry : statMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Only stat-map keys wrapped in $ on both ends with a non-null value are used;
                    // others are skipped.
                    if (key != null && value != null && key.startsWith("$") && key.endsWith("$")) {
                        url = replaceMacro(url, key, value, map);
                    }
                }
            }
            Map<String, String> replaceMap = statisticMonitor.getReplaceMap();
            if (replaceMap != null) {
                for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // Replace-map entries with a null value become empty strings, which removes
                    // the macro from the URL.
                    if (value == null) {
                        value = "";
                    }
                    url = replaceMacro(url, key, value, map);
                }
            }
            int posIndex = nativeAd.getExtraInfo().getPosIndex();
            // A negative slot index leaves $mi$ unreplaced.
            if (posIndex >= 0) {
                url = replaceMacro(url, "$mi$", posIndex, map);
            }
            int adIndex = -1;
            int adPosition;
            boolean isDisplayWithContentAd;
            int groupAdSize = 1;
            List<FeedNativeAd> groupNativeAds = nativeAd.getGroupNativeAds();
            if (groupNativeAds != null) {
                // $ci$ is 1-based. For example, the second ad in a group of three gives indexOf 1,
                // so $ci$ is 2.
                adIndex = groupNativeAds.indexOf(nativeAd);
                if (adIndex >= 0) {
                    adIndex = adIndex + 1;
                    url = replaceMacro(url, "$ci$", adIndex, map);
                }
            }
            groupAdSize = groupNativeAds != null ? groupNativeAds.size() : 1;
            // With more than one grouped ad, the list position is the $ci$ value (2 in the example
            // above). If the ad is not in its group list, it is -1. Otherwise
            // AdFlags.getAdPosition decides.
            adPosition = groupAdSize > 1 ? adIndex : AdFlags.getAdPosition(nativeAd);
            url = replaceMacro(url, "__LIST_POS__", adPosition, map);
            // $pg$ is always replaced with 1.
            url = replaceMacro(url, "$pg$", 1, map);
            isDisplayWithContentAd = false;
            // $dm$ is 1 only when the ad is a content ad and both mutable flags are true.
            // Otherwise it is 0.
            if (nativeAd.getExtraInfo().isContentAd() && nativeAd.getMutableInfo().getBoolean("ca_support_display_with_content_ad", false)
                    && nativeAd.getMutableInfo().getBoolean("ca_display_with_content_ad", false)) {
                isDisplayWithContentAd = true;
            }
            url = replaceMacro(url, "$dm$", isDisplayWithContentAd ? 1 : 0, map);
            // $progress$ is the current video position from FeedUtilities.
            long progress = FeedUtilities.getVideoPosition(nativeAd);
            url = replaceMacro(url, "$progress$", progress, map);
            LogTool.dArray(TAG, "statMapReplace: statMap = ", statMap, "， replaceMap = ", replaceMap
                    , "， posIndex = ", posIndex, ", adIndex = ", adIndex, ", isDisplayWithContentAd = ", isDisplayWithContentAd
                    , ", progress = ", progress, ", adPosition = ", adPosition, ", groupAdSize = " + groupAdSize);
            if (!TextUtils.equals(urlOrigin, url)) {
                LogTool.d(TAG, "statMapReplace: urlOrigin = " + urlOrigin + ", url = " + url);
            }
        } catch (Throwable e) {
        }
        return url;
    }

    /**
     * Public read-only version of the expose-start window: no stats are fired. For example, a
     * report interval of 5 s (5000 ms) and a monitor interval of 3000 ms give a 5000 ms window. A
     * monitor that was never sent, or an ad that is not a FeedNativeAdImpl, gives false.
     */
    public static boolean isInExposeInterval(FeedNativeAd nativeAd) {
        StatisticMonitorImpl monitor = null;
        if (nativeAd instanceof FeedNativeAdImpl) {
            monitor = ((FeedNativeAdImpl) nativeAd).getMonitors().getExposeStart();
        }
        if (nativeAd == null || monitor == null) {
            return false;
        }
        long sentTime = monitor.getSentTime();
        if (sentTime <= 0) {
            return false;
        }
        long sentInterval = System.currentTimeMillis() - sentTime;
        long exposeReportInterval = nativeAd.getExtraInfo().getExposeTriggerCondition().getReportInterval() * 1000L;
        long monitorTimeInterval = monitor.getTimeInterval();
        return Math.abs(sentInterval) < Math.max(exposeReportInterval, monitorTimeInterval);
    }

    /**
     * Returns true whenever the gap since the monitor's last send is below the larger of the two
     * intervals. Only a gap above the expose interval but below the monitor interval fires stat
     * 206 "1" and OBus 2001. For example, with a 2 s expose interval and a 10 s monitor interval,
     * a 5 s gap is suppressed with stats, and a 1 s gap is suppressed silently.
     */
    private static boolean isExposeInInterval(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra) {
        if (context != null && nativeAd != null && monitor != null) {
            long sentTime = monitor.getSentTime();
            // A monitor that was never sent can always report.
            if (sentTime <= 0) {
                return false;
            }
            long sentInterval = Math.abs(System.currentTimeMillis() - sentTime);
            // The ad's expose interval is in seconds, so it is multiplied by 1000 to compare with
            // millisecond times.
            long exposeReportInterval = nativeAd.getExtraInfo().getExposeTriggerCondition().getReportInterval() * 1000L;
            long monitorTimeInterval = monitor.getTimeInterval();
            if (sentInterval < Math.max(exposeReportInterval, monitorTimeInterval)) {
                LogTool.i(TAG, "reportExpose: in report interval, view = " + view
                        + ", monitor = " + monitor
                        + ", reportInterval = " + exposeReportInterval
                        + ", monitorTimeInterval = " + monitorTimeInterval
                        + ", lastReportGap = " + sentInterval);
                if (sentInterval < monitorTimeInterval && sentInterval > exposeReportInterval) {
                    fireStat(context, monitor.getType(), "1", nativeAd, extra);
                    // OBUS
                    AdOBusTrackUtils.reportAdNoExpose(2001, "report expose in time interval", new OBusStatObject.Builder(), null, null, null);
                }
                return true;
            }
        }
        return false;
    }

    private static void sendExposeStart(final Context context, final View view, final FeedNativeAdImpl nativeAd, final StatisticMonitorImpl monitor, final Map<String, String> extra, boolean isExternalExpose) {
        LogTool.i(TAG, "reportExposeStart: view = " + view + ", extra = " + extra + ", monitor = " + monitor + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // Same viewability routing as the video-start reporter, but through onViewabilityExpose,
        // without a played-time argument.
        MonitorReporter reporter = new MonitorReporter() {
            @Override
            public boolean reportUrl(String url, int monitorSdkType) {
                boolean isAdSdk = isAdSdkMonitorType(monitorSdkType);
                if (isAdSdk || monitor.isVisibleTrackMonitor()) {
                    try {
                        StatMonitorUtilities.initAdVa(context);
                        LogTool.d(TAG, "reportVisibleMonitor onViewabilityExpose: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        url = AdMonitor.getInstance().macroReplaceUrl(context, url);
                        if (isAdSdk) {
                            AdMonitorManager.getInstance().onViewabilityExpose(context, url, view, null, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().onViewabilityExpose(context, url, view);
                        }
                        return true;
                    } catch (Exception e) {
                        LogTool.w(TAG, "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };
        List<String> contentUrls = nativeAd.getMutableInfo().getContentUrls();
        MonitorEvent monitorEvent = null;
        // Content URLs travel in a MonitorEvent only when there are some. Otherwise the event
        // stays null.
        if (contentUrls != null && !contentUrls.isEmpty()) {
            monitorEvent = new MonitorEvent.Builder().setContentUrls(contentUrls).build();
        }
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, monitorEvent, reporter);

        // The OBus success expose is tracked right after queuing, even if reportStatisticMonitor
        // returned early because of duplicates, the time interval or missing URLs.
        AdOBusTrackUtils.reportAdExpose(0, "success", new OBusStatObject.Builder(), nativeAd, monitor, extra);
    }

    private static void reportMonitorImpl(Context context, String url, MonitorEvent monitorEvent, int monitorSdkType) {
        LogTool.d(TAG, "reportMonitorImpl: monitorSdkType = " + monitorSdkType + ", url = " + url + ", monitorEvent = " + monitorEvent);
        // A null context or an empty URL makes this a no-op.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isValidMonitorType(monitorSdkType)) {
            AdMonitorManager.getInstance().reportMonitor(context, url, monitorEvent, monitorSdkType);
        } else {
            MonitorManager.getInstance().report(context, url, monitorEvent);
        }
    }

    /**
     * 结束曝光
     */
    public static void reportExposeEnd(Context context, View view, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getExposeEnd() : null;
        LogTool.i(TAG, "reportExposeEnd: view = " + view + ", extra = " + extra + ", monitor = " + monitor + ", NativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // Uses the same window as expose start, but measured against the expose-end monitor's own
        // last send time.
        if (isExposeInInterval(context, view, nativeAd, monitor, extra)) {
            return;
        }
        reportStatisticMonitorEvent(context, view, nativeAd, monitor, extra, null);
    }

    @NonNull
    private static String describeNativeAd(FeedNativeAdImpl nativeAd) {
        return nativeAd == null ? "nativeAd is null" : nativeAd.toSimpleString();
    }

    /**
     * 点击
     */
    public static void reportClick(Context context, View view, FeedNativeAdImpl nativeAd, final MonitorEvent monitorEvent, String interactiveMode, Map<String, String> extra, MacroReplacer macroReplacer) {
        // Checks run in this order: the monitor time interval, then the ad's click report
        // interval, then the OBus effect classification, then sending. Either interval check ends
        // the call with its own stat.
        LogTool.i(TAG, "reportClick: view = " + view + ",monitorEvent = " + monitorEvent + ", interactiveMode = " + interactiveMode + ", extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitorImpl = nativeAd != null ? nativeAd.getMonitors().getClick() : null;
        if (context == null || nativeAd == null || monitorImpl == null) {
            return;
        }
        // The caller's extra map, when given, gets position, result and interactiveMode written
        // into it.
        if (extra == null) {
            extra = new HashMap<>();
        }
        if (monitorEvent != null) {
            extra.put("position", monitorEvent.getClickPositionType());
            extra.put("result", monitorEvent.getClickResultType());
        }
        // Final copy so the anonymous reporter below can read the interactive mode.
        final String interactiveM = interactiveMode;
        if (!TextUtils.isEmpty(interactiveMode)) {
            extra.put("interactiveMode", interactiveMode);
        }

        // Last tracked time of the click monitor. The click-interval check below compares it with
        // the ad's click report interval.
        long lastTrackedTime = monitorImpl.getTrackTime();
        long monitorClickReportInterval = nativeAd.getExtraInfo().getClickReportInterval();
        String result = extra.get("result");
        if (result == null) {
            result = "";
        }

        // Inside the monitor's own time interval: isInTimeInterval has already fired stat 206 "1",
        // and this adds OBus effect 1001.
        if (isInTimeInterval(context, nativeAd, monitorImpl, extra)) {
            // OBUS
            AdOBusTrackUtils.reportAdEffect(1001, "invalid effect: in monitor time interval", result, null, nativeAd);
            return;
        }

        // This applies only when the monitor has no time interval of its own. For example, with a
        // click interval of 1000 ms and the last track 400 ms ago, the click is dropped with stat
        // 208 and OBus 1002.
        if (monitorImpl.getTimeInterval() <= 0 && lastTrackedTime > 0
                && monitorClickReportInterval > 0 && (Math.abs(System.currentTimeMillis() - lastTrackedTime) < monitorClickReportInterval)) {
            LogTool.i(TAG, "reportClick: in click report interval, view = " + view + ", monitor = " + monitorImpl);
            Map<String, String> statMap = new HashMap<>(extra);
            Stat.newStat(context, 208)
                    .putStatType(monitorImpl.getType() + "")
                    .putStatMsg(Stat.newStatMsgObject().put(statMap).getStatMsg())
                    .setFeedNativeAd(nativeAd)
                    .fire();
            // OBUS
            AdOBusTrackUtils.reportAdEffect(1002, "invalid effect: in effect report time interval", result, null, nativeAd);
            return;
        }

        // 是否联动效果
        if (TextUtils.equals(extra.get("position"), "10") &&
                (TextUtils.equals(result, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.DEEP_LINK)) || TextUtils.equals(result, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.APP_HOME)))) {
            // OBUS
            AdOBusTrackUtils.reportAdEffect(1003, "successive effect: from quickOpen to startApp", result, null, nativeAd);
        } else {
            // Position "10" with a deep-link or app-home result is tracked as a linked effect
            // (1003). Every other click that gets this far counts as a plain success (0).
            AdOBusTrackUtils.reportAdEffect(0, "success", result, null, nativeAd);
        }

        // URL rewriting puts in $itm$ first, then runs the caller's replacer on the result.
        // applyStatMacros runs after both.
        MonitorReporter reporter = new MonitorReporter() {
            @Override
            public String replace(String url) {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(interactiveM)) {
                    url = url.replace("$itm$", interactiveM);
                }
                if (macroReplacer != null) {
                    return macroReplacer.replace(url);
                }
                return url;
            }

            @Override
            public boolean reportUrl(String url, int monitorSdkType) {
                boolean isAdSdk = isAdSdkMonitorType(monitorSdkType);
                if (isAdSdk || monitorImpl.isVisibleTrackMonitor()) {
                    try {
                        StatMonitorUtilities.initAdVa(context);
                        LogTool.d(TAG, "reportVisibleMonitor onClick: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        // The click variant passes the MonitorEvent to the SDK's macro pass so
                        // click details can fill the URL.
                        url = AdMonitor.getInstance().macroReplaceUrl(context, url, monitorEvent);
                        if (isAdSdk) {
                            // Typed SDK click URLs go through reportMonitor with a null event.
                            // Visible-track URLs of other types use onClick.
                            AdMonitorManager.getInstance().reportMonitor(context, url, null, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().onClick(context, url);
                        }
                        return true;
                    } catch (Exception e) {
                        LogTool.w(TAG, "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };

        reportStatisticMonitor(context, view, nativeAd, monitorImpl, extra, monitorEvent, reporter);
    }

    /**
     * 点击
     */
    public static void reportClickWithResult(Context context, View view, FeedNativeAdImpl nativeAd, final String position, final String result, String interactiveMode, Map<String, String> extra, MacroReplacer macroReplacer) {
        LogTool.i(TAG, "reportClick: view = " + view + ", position = " + position + ", result = " + result + ", extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        MacroReplacer replacer = macroReplacer;
        // Only when both position and result are present are they added to extra and wrapped into
        // a replacer. The replacer fills $cp$ and $cr$ before the caller's replacer runs.
        if (position != null && result != null) {
            if (extra == null) {
                extra = new HashMap<>();
            }
            extra.put("position", position);
            extra.put("result", result);
            replacer = new StatMonitorUtilities.MacroReplacer() {
                @Override
                public String replace(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("$cp$", position).replace("$cr$", result);
                    }
                    if (macroReplacer != null) {
                        return macroReplacer.replace(url);
                    }
                    return url;
                }
            };
        }

        // The MonitorEvent is null, so reportClick reads position and result only from extra. For
        // example, position "10" with a deep-link result gives OBus effect 1003.
        reportClick(context, view, nativeAd, null, interactiveMode, extra, replacer);
    }

    public static void reportDlStart(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra, final MacroReplacer macroReplacer) {
        LogTool.i(TAG, "reportDlStart: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        MonitorReporter reporter = null;
        // Without a macro replacer, the reporter stays null. In both cases, reportUrl is never
        // overridden, so every URL goes through reportMonitor.
        if (macroReplacer != null) {
            reporter = new MonitorReporter() {
                @Override
                public String replace(String url) {
                    return macroReplacer.replace(url);
                }
            };
        }
        reportStatisticMonitor(context, null, nativeAd, nativeAd.getMonitors().getDownloadStart(), extra, null, reporter);
    }

    public static void reportDlComplete(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i(TAG, "reportDlComplete: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        // The download-complete monitor may be null; reportStatisticMonitor then returns at once.
        reportStatisticMonitorEvent(context, null, nativeAd, nativeAd.getMonitors().getDownloadComplete(), extra, null);
    }

    private static boolean isPlayBeginInInterval(@NonNull StatisticMonitorImpl monitor, @NonNull FeedNativeAd nativeAd) {
        // Only ads whose brand strategy enables the new play-begin rule are throttled. For the
        // others this always returns false.
        if (nativeAd.getExtraInfo().getBrandReportStrategy().isPlayBeginReportNew()) {
            long sentTime = monitor.getSentTime();
            // For example, with a report interval of 3 s and this monitor sent 2000 ms ago: 2000 <
            // 3000, so the event is dropped.
            if (sentTime > 0 && (Math.abs(System.currentTimeMillis() - sentTime) < (nativeAd.getExtraInfo().getExposeTriggerCondition().getReportInterval() * 1000L))) {
                LogTool.i(TAG, " play report delay : in report interval, , monitor = " + monitor);
                return true;
            }
        }
        return false;
    }

    public static void reportVideoPlay25Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i(TAG, "reportVideoPlay25Percent: view = " + view + ", extra = " + extra + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay25Percent() : null;
        reportVideoProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * Shared by the 25/50/75 percent, end and pause/stop calls. Each passes its own monitor, so
     * each is throttled against its own last send.
     */
    private static void reportVideoProgress(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra, StatisticMonitorImpl monitor) {
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        if (isPlayBeginInInterval(monitor, nativeAd)) {
            return;
        }
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        reportStatisticMonitorEvent(context, view, nativeAd, monitor, extra, builder.setVideoPlayedTime((int) playedTime).build());
    }

    public static void reportFeedbackClick(Context context, @Nullable FeedNativeAdImpl nativeAd, @Nullable StatisticMonitorImpl monitor, final String event, final BlockingTag blockingTag, Map<String, String> extra) {
        LogTool.i(TAG, "reportFeedbackClick: blockingTag = " + blockingTag + ", extra = " + extra + ", event = " + event
                + ", nativeAd = " + describeNativeAd(nativeAd) + ", monitor = " + (monitor != null ? monitor.toShortString() : "null"));
        if (context == null || event == null) {
            return;
        }
        // The ad's feedback-click monitor is used only when no monitor is passed. nativeAd may be
        // null when a monitor is given.
        StatisticMonitorImpl feedbackMonitor = monitor == null && nativeAd != null ? nativeAd.getMonitors().getFeedbackClick() : monitor;
        MonitorReporter reporter = new MonitorReporter() {
            @Override
            public String replace(String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Tag id, tag name and event are URL-encoded before replacing $tid$, $tn$ and
                    // $ev$. A missing tag becomes an empty value.
                    url = url.replace("$tid$", FeedUtilities.urlEncode(blockingTag != null ? blockingTag.getId() : ""))
                            .replace("$tn$", FeedUtilities.urlEncode(blockingTag != null ? blockingTag.getName() : ""))
                            .replace("$ev$", FeedUtilities.urlEncode(event));
                }
                return url;
            }
        };
        if (extra == null) {
            extra = new HashMap<>();
        }
        if (blockingTag != null) {
            // String.valueOf writes a null tag id as "null" into extra.
            extra.put("tid", String.valueOf(blockingTag.getId()));
            extra.put("tn", blockingTag.getName());
        }
        extra.put("ev", event);
        reportStatisticMonitor(context, null, nativeAd, feedbackMonitor, extra, null, reporter);
    }

    public static void reportAppointmentSuccessResult(Context context, FeedNativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // The success result always replaces $ares$ with "200".
        reportMonitorWithResult(context, nativeAd, nativeAd.getMonitors().getAppointmentSuccess(), "200");
    }

    public static void reportAppointmentFail(Context context, FeedNativeAdImpl nativeAd, String result) {
        if (nativeAd == null) {
            return;
        }
        reportMonitorWithResult(context, nativeAd, nativeAd.getMonitors().getAppointmentFail(), result);
        // The OBus effect 1007 is tracked even when reportMonitorWithResult returned early because
        // of an empty result or a missing monitor.
        AdOBusTrackUtils.reportAdEffect(1007, result, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER), null, nativeAd);
    }

    public static void reportMonitorOnly(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor) {
        if (context == null || monitor == null) {
            return;
        }
        // Sends with no extra, no event and no reporter, so only applyStatMacros rewrites the
        // URLs. nativeAd may be null.
        reportStatisticMonitorEvent(context, null, nativeAd, monitor, null, null);
    }

    private static void reportMonitorWithResult(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, final String result) {
        // An empty result stops the send, so $ares$ is never sent unreplaced.
        if (context == null || monitor == null || TextUtils.isEmpty(result)) {
            return;
        }
        StatMonitorUtilities.MonitorReporter reporter = new StatMonitorUtilities.MonitorReporter() {
            @Override
            public String replace(String url) {
                if (!TextUtils.isEmpty(url)) {
                    url = url.replace("$ares$", result);
                }
                return url;
            }
        };
        reportStatisticMonitor(context, null, nativeAd, monitor, null, null, reporter);
    }


    public static void reportStatistic(Context context, @Nullable FeedNativeAd nativeAd, int statisticCode, Map<String, String> extra, boolean reportForce) {
        Boolean statisticCodeReported = null;
        // Ads with the mock position id skip per-ad tracking, leaving statisticCodeReported null
        // just as when there is no ad.
        if (nativeAd != null && !TextUtils.equals("1234567890_Sdk_Mock_Id", nativeAd.getPosId())) {
            List<Integer> statisticCodes = nativeAd.getMutableInfo().getStatisticCodes();
            // Records the code on the ad's own list. A code seen for the first time on this ad is
            // later exempt from the time throttle.
            statisticCodeReported = statisticCodes.contains(statisticCode);
            if (!statisticCodeReported) {
                statisticCodes.add(statisticCode);
            }
        }
        LogTool.i(TAG, "reportStatistic: statisticCode = " + statisticCode + ", extra = " + extra
                + ", reportForce = " + reportForce + ", statisticCodeReported = " + statisticCodeReported
                + ", nativeAd = " + ((nativeAd instanceof FeedNativeAdImpl) ? describeNativeAd((FeedNativeAdImpl) nativeAd) : nativeAd));
        // Codes of 101 and above are never throttled. Below 101, a repeat within 30 minutes, or 5
        // when reportForce is set, is dropped, unless the code is new for this ad.
        if (statisticCode < 101) {
            long current = System.currentTimeMillis();
            // lastStatTimes is a plain HashMap shared across callers and guarded by its own lock,
            // and it is keyed by code only, not by ad.
            HashMap<Integer, Long> map = lastStatTimes;
            synchronized (map) {
                Long lastTime = map.get(statisticCode);
                if ((statisticCodeReported == null || statisticCodeReported)
                        && lastTime != null && current - lastTime < 60000L * (reportForce ? 5 : 30)) {
                    LogTool.i(TAG, "reportStatistic: too busy, time = " + lastTime);
                    return;
                }
                // Stores the time before the async send, so the next caller is throttled even if
                // this send later fails.
                map.put(statisticCode, current);
            }
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StatMonitorUtilities.initialize(context);
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("dataType", "feeds-stat-sdk");
                    if (context != null) {
                        keyMap.put("pkg", context.getPackageName());
                    }
                    try {
                        // Ad fields sit in their own try, so a failure there leaves a partial key
                        // map and the event is still sent.
                        if (nativeAd != null) {
                            keyMap.put("adId", nativeAd.getId());
                            keyMap.put("posId", nativeAd.getPosId());
                            keyMap.put("traceId", nativeAd.getExtraInfo().getTraceId());
                            keyMap.put("requestId", nativeAd.getExtraInfo().getRequestId());
                        }
                    } catch (Exception e) {
                    }
                    keyMap.put("statisticCode", String.valueOf(statisticCode));
                    if (extra != null) {
                        // Caller entries come last and can overwrite dataType, pkg, the ad ids or
                        // statisticCode.
                        keyMap.putAll(extra);
                    }
                    sendStEvent(context, keyMap);
                } catch (Throwable e) {
                    LogTool.w(TAG, "FeedWarn reportStatistic: ", e);
                }
            }
        });
    }

    private static void reportStatisticMonitorEvent(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra, MonitorEvent monitorEvent) {
        // Convenience path for callers that need no URL rewriting or custom per-URL sending.
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, monitorEvent, null);
    }

    /**
     * Sending stops for a null monitor, for a deduplicated monitor already marked sent, or, for
     * types other than 1, 2 and 5, inside the monitor time interval. It also stops when there are
     * no URLs. markTrack runs on the caller thread. markSent runs only after every URL and
     * statReport succeed, so an exception leaves the monitor unsent.
     */
    private static void reportStatisticMonitor(final Context context, final View view, final FeedNativeAdImpl nativeAd, final StatisticMonitorImpl monitor, final Map<String, String> extra, final MonitorEvent monitorEvent, final MonitorReporter reportListener) {
        LogTool.i(TAG, "reportStatisticMonitor: extra = " + extra + ", monitor = " + (monitor != null ? monitor.toShortString() : "null")
                + ", nativeAd = " + describeNativeAd(nativeAd) + ", reportListener = " + reportListener);
        if (monitor == null || (monitor.duplicateRemoval() && monitor.isSent())) {
            return;
        }
        if (monitor.getType() != 1 && monitor.getType() != 5 && monitor.getType() != 2) {
            if (isInTimeInterval(context, nativeAd, monitor, extra)) {
                return;
            }
        }
        final List<String> urls = monitor.getMonitorUrls();
        if (urls == null || urls.isEmpty()) {
            return;
        }
        monitor.markTrack();
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long endTime = monitor.getEndTime();
                // endTime counts as an absolute expiry only above one day in milliseconds
                // (86,400,000). Once the current time is past it, no URL is sent. Only stat 207 is
                // fired.
                if (endTime > Math.max(0, TimeUnit.DAYS.toMillis(1))
                        && System.currentTimeMillis() > endTime) {
                    // 获取本地上报失效url
                    Map<String, String> map = new HashMap<>();
                    if (extra != null) {
                        map.putAll(extra);
                    }
                    // The macro pass runs on a fixed string only so that map collects each macro's
                    // encoded value for the stat. The returned string is discarded.
                    StatMonitorUtilities.replaceMacros("MockUrl", nativeAd, monitor, map);
                    LogTool.i(TAG, "reportStatisticMonitor expired endTime = " + endTime + ", backupMap = " + map + ", monitor = " + monitor.toShortString());

                    Stat.newStat(context, 207)
                            .putStatType(monitor.getType() + "")
                            .putStatMsg(Stat.newStatMsgObject().put(map).put("adTitle", nativeAd != null ? nativeAd.getTitle() : "").getStatMsg())
                            .setFeedNativeAd(nativeAd)
                            .fire();
                    return;
                }

                String url = null;
                try {
                    // Providers and AdMonitor must be initialized before any monitor SDK call on
                    // this thread.
                    StatMonitorUtilities.initialize(context);
                    MonitorEvent event = monitorEvent;
                    Map<String, String> transparentMap = monitor.getTrackTransparent();
                    if (transparentMap != null && !transparentMap.isEmpty()) {
                        // The monitor's transparent map is added to a rebuilt copy of the event.
                        // The caller's monitorEvent itself is left as it was.
                        MonitorEvent.Builder builder = event == null ? new MonitorEvent.Builder() : event.newBuilder();
                        builder.setTransparentMap(transparentMap);
                        event = builder.build();
                    }

                    int size = urls.size();
                    List<Integer> monitorSdkTypes;
                    monitorSdkTypes = monitor.getMonitorSdkTypes();
                    for (int i = 0; i < size; i++) {
                        url = urls.get(i);
                        int monitorSdkType = -1;
                        // monitorSdkTypes is read by position in parallel with the URLs. A shorter
                        // list or a null entry gives -1, which sends the URL through
                        // MonitorManager.
                        if (monitorSdkTypes != null && i < monitorSdkTypes.size()) {
                            Integer temp = monitorSdkTypes.get(i);
                            if (temp != null) {
                                monitorSdkType = temp.intValue();
                            }
                        }
                        // The reporter's replace runs before applyStatMacros, which gets a null
                        // map here. Its reportUrl then gets the first chance to send. False falls
                        // back to reportMonitor.
                        String replacedUrl = replaceMacros(reportListener != null ? reportListener.replace(url) : url, nativeAd, monitor, null);
                        if (reportListener == null || !reportListener.reportUrl(replacedUrl, monitorSdkType)) {
                            reportMonitor(context, replacedUrl, event, monitorSdkType);
                        }
                    }
                    // statReport runs once per monitor, after all of its URLs, with the caller's
                    // original extra.
                    statReport(context, monitor.getType(), nativeAd, extra);
                    monitor.markSent();
                    IFeedUiAdapter uiAdapter = Providers.getInstance(context).getFeedUiAdapter();
                    if (uiAdapter != null) {
                        IReportStatInterceptor interceptor = uiAdapter.getReportStatInterceptor();
                        if (interceptor != null) {
                            // The interceptor receives the caller's original monitorEvent, not the
                            // copy with the transparent map.
                            interceptor.reportStatisticMonitor(context, view, nativeAd, monitor, extra, monitorEvent);
                        }
                    }
                } catch (Throwable e) {
                    // URLs before the failing one have already been sent. Stat 7 and the OBus
                    // error carry the URL that was in progress, which is null if the failure came
                    // before the loop.
                    LogTool.w(TAG, "FeedWarn reportStatisticMonitor: ", e);
                    String errorMsg = FeedUtilities.getExceptionMessage(e);
                    Stat.newStat(context, 7)
                            .putStatUrl(url)
                            .putStatMsg(errorMsg)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder()
                            .setOccurClass("StatMonitorUtilities")
                            .setOccurMethod("reportStatisticMonitor")
                            .setErrorMsg(errorMsg)
                            .setCallTrace(e)
                            .setStatMsg(new OBusStatMsg()
                                    .put("url", url)
                                    .build())
                            .build());
                }
            }
        });
    }

    /**
     * The value is URL-encoded through FeedUtilities and replaces every literal occurrence of key
     * (String.replace, not a regex). An empty URL or key returns the input. A failure in encoding
     * or replacing returns the URL unchanged.
     */
    private static String replaceMacro(String url, String key, Object value, @Nullable Map<String, String> map) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        try {
            String encodeValue = FeedUtilities.urlEncode(value);
            url = url.replace(key, encodeValue);
            if (map != null) {
                // map records the encoded value under the macro key, so callers can see what was
                // put into the URL.
                map.put(key, encodeValue);
            }
        } catch (Throwable e) {
        }
        return url;
    }

    private static boolean isValidMonitorType(int monitorSdkType) {
        // Only 0, 1, 2 and 3 pass. Negative values and anything above 3 fail.
        return monitorSdkType > -1 && monitorSdkType <= 3;
    }

    /**
     * The base replacer returns the URL unchanged. Callers subclass it to rewrite their own
     * macros, and the reporters above chain to it.
     */
    public static class MacroReplacer {
        public String replace(String url) {
            return url;
        }
    }

    /**
     * The private constructor means only code inside StatMonitorUtilities, such as the anonymous
     * reporters above, can create reporters.
     */
    public static class MonitorReporter extends MacroReplacer {
        private MonitorReporter() {
        }

        /**
         * 逐个上报url
         */
        public boolean reportUrl(String url, int monitorSdkType) {
            // false tells reportStatisticMonitor that this URL was not handled, so it sends it
            // through reportMonitor.
            return false;
        }
    }
}
