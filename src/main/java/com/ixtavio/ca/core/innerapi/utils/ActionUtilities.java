/*
 * Static helpers that turn an ad click into an action and report the outcome. The actions are
 * firing a deep link, launching an installed app, opening the in-package web page, starting an
 * instant app or opening a mini-program. launchAppWithOpenStat calls launchAppWithResultType,
 * which tries the ad's deep link through startActivity and falls back to FeedUtilities.launchApp;
 * a non-empty result type then drives reportLaunchApp. The support checks read the Providers
 * instance for AppContext.get() and feed getDefaultSupportTypeCodes. Failures caught in
 * startWebActivity and startInstantApp are logged and reported through Stat and TecOBusStat rather
 * than rethrown.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadTrackImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.interaction.InteractionTools;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickPositionType;
import com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickResultType;
import com.ixtavio.cmn.tp.wx.api.MiniProgramParams;
import com.ixtavio.cmn.tp.wx.api.WxTools;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.WebLoader;
import com.ixtavio.feed.api.WebLoader.WebParams;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent打开Activity逻辑工具类
 */
public class ActionUtilities {

    private static final String TAG = "ActionUtilities";

    /**
     * Finds the package that would handle the action as a browsable VIEW intent. It prefers the
     * resolved activity's package and falls back to resolvePackageName. It returns null when
     * nothing resolves or when parsing or resolution throws, for example with a null context.
     */
    public static String getActionPackageName(Context context, String action) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector makes the lookup go by action, data and category
            // alone, as an implicit launch of the link would.
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the set an
            // implicit startActivity considers. When several activities match equally, Android may
            // return its chooser, so the package can be the system's rather than an app's.
            ResolveInfo result = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null != result) {
                if (result.activityInfo != null) {
                    return result.activityInfo.packageName;
                }
                return result.resolvePackageName;
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 根据点击元素类型进行归类,推导点击元素的点击响应类型
     *
     * @param clickPosition 点击位置类型
     * @return {@link InnerConstant#CLICK_INTERACTIVE_MODE_UNKNOWN} {@link InnerConstant#CLICK_INTERACTIVE_MODE_CLICK}
     * {@link InnerConstant#CLICK_INTERACTIVE_MODE_SHAKE} {@link InnerConstant#CLICK_INTERACTIVE_MODE_SLIDE}
     */
    public static String getClickInteractiveModeFromClickPosition(String clickPosition) {
        // Any position not matched below counts as a plain click. Empty and quick-open positions
        // map to unknown. For example, "9" gives shake mode "2", "16" gives slide mode "3", "10"
        // gives "0", and any other tag gives "1".
        String clickInteractiveMode = InnerConstant.CLICK_INTERACTIVE_MODE_CLICK;
        if (TextUtils.isEmpty(clickPosition) || TextUtils.equals(clickPosition, InnerConstant.CLICK_POSITION_QUICK_OPEN)) {
            clickInteractiveMode = InnerConstant.CLICK_INTERACTIVE_MODE_UNKNOWN;
        } else if (TextUtils.equals(clickPosition, InnerConstant.CLICK_POSITION_SHAKE)) {
            clickInteractiveMode = InnerConstant.CLICK_INTERACTIVE_MODE_SHAKE;
        } else if (TextUtils.equals(clickPosition, InnerConstant.CLICK_POSITION_SWIPE)) {
            clickInteractiveMode = InnerConstant.CLICK_INTERACTIVE_MODE_SLIDE;
        }
        return clickInteractiveMode;
    }

    /**
     * Builds a throwaway MonitorEvent only to read back the enum's string form. Null yields ""
     * rather than null, so callers can test the result with TextUtils.isEmpty.
     */
    public static String getClickPositionType(ClickPositionType clickPositionType) {
        if (clickPositionType == null) {
            return "";
        }
        return new MonitorEvent.Builder().setClickPosition(clickPositionType).build().getClickPositionType();
    }

    /**
     * Same round trip as getClickPositionType, for result types. Null yields "", which
     * launchAppWithOpenStat treats as a failed launch.
     */
    public static String getClickResultType(ClickResultType clickResultType) {
        if (clickResultType == null) {
            return "";
        }
        return new MonitorEvent.Builder().setClickResultType(clickResultType).build().getClickResultType();
    }

    /**
     * 用途：上报支持能力类型,供透传使用
     * 说明：不判断版本,如果开关打开就配置，如果开关未打开就未配置
     *
     * @return 支持能力类型
     */
    public static int[] getDefaultSupportTypeCodes(@Nullable AbsAdViewFactory absAdViewFactory) {
        // Code 1 is always present. The others are appended in ascending order only when their
        // switch is on; for example, with only market and mini-program support the result is [1,
        // 2, 7].
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        if (supportMarketApp()) {
            typeList.add(2);
        }
        if (supportInstant()) {
            typeList.add(3);
        }
        //微信小程序支持能力
        if (supportWxMiniProgram()) {
            typeList.add(7);
        }
        //tk广告透传，青少年模式下不上报
        final Context context = AppContext.get();
        // Code 8 needs all three: a factory, a filter that reports a special config for 8, and the
        // Providers instance not being in minor mode. A null factory or filter skips the code
        // silently.
        if (absAdViewFactory != null) {
            AdFilter adFilter = absAdViewFactory.getAdFilter();
            if (adFilter != null && adFilter.hasSpecialConfig(context, 8)) {
                if (!Providers.getInstance(context).isMinorMode()) {
                    typeList.add(8);
                }
            }
        }
        if (supportWxNativePage()) {
            //微信原生跳转
            typeList.add(9);
        }
        // Unboxes the list into the int[] the method returns, keeping insertion order.
        int typeSize = typeList.size();
        int[] typeCodes = new int[typeSize];
        for (int i = 0; i < typeSize; i++) {
            typeCodes[i] = typeList.get(i);
        }
        return typeCodes;
    }

    /**
     * Launches by package name only; the UI adapter is then told the outcome whether the launch
     * succeeded or not.
     */
    public static boolean launchApp(Context context, String packageName, FeedNativeAd nativeAd) {
        boolean started = FeedUtilities.launchApp(context, packageName);
        FeedUiAdapterHelper2.getUiAdapter().onLaunchApp(context, packageName, nativeAd, started);
        return started;
    }

    /**
     * Shorthand that reports the launch as an open-button click with no click view.
     */
    public static boolean launchAppWithOpenStat(Context context, String packageName, FeedNativeAd nativeAd) {
        return launchAppWithOpenStat(context, packageName, nativeAd, null, ClickPositionType.OPEN_BUTTON);
    }

    /**
     * Tries the ad's deep link first and the package's launch entry second, returning the
     * click-result string of whichever worked. It returns "" for a null context and null when both
     * attempts fail or are skipped, so callers must test with TextUtils.isEmpty. The UI adapter's
     * onLaunchApp is called exactly once on every path, with the final success flag.
     */
    public static String launchAppWithResultType(Context context, final String packageName, FeedNativeAd nativeAd) {
        LogTool.i(TAG, "launchAppWithResultType: packageName = " + packageName + " , nativeAd = " + nativeAd);
        IFeedUiAdapter uiAdapter = FeedUiAdapterHelper2.getUiAdapter();
        String resultStr = null;
        boolean result = false;
        // With no context nothing can be launched, but the adapter is still told of the failure
        // before returning.
        if (context == null) {
            uiAdapter.onLaunchApp(null, packageName, nativeAd, result);
            return "";
        }
        if (nativeAd != null) {
            // Precondition: a non-null ad must return a non-null action, because getAction() is
            // dereferenced directly.
            final String deeplinkUrl = nativeAd.getAction().getDeeplinkUrl();
            // Market deep links are never fired here, so such ads go straight to the package
            // launch below.
            if (!TextUtils.isEmpty(deeplinkUrl) && !(nativeAd.getAction().isMarketDp())) {
                result = startActivity(context, deeplinkUrl);
                if (result) {
                    resultStr = getClickResultType(ClickResultType.DEEP_LINK);
                }
            }
        }
        // The package launch runs only when the deep link was empty, market-type or failed to
        // start. For example, an ad whose deep-link target is missing but whose package is
        // installed ends with the app-home result.
        if (!result) {
            if (!TextUtils.isEmpty(packageName)) {
                result = FeedUtilities.launchApp(context, packageName);
                if (result) {
                    resultStr = getClickResultType(ClickResultType.APP_HOME);
                }
            }
        }
        uiAdapter.onLaunchApp(context, packageName, nativeAd, result);
        return resultStr;
    }

    /**
     * Builds download-tracking URLs from the ad's click-monitor URLs and hands them to the
     * downloader on the computation pool, so the caller returns at once. A missing downloader,
     * package name or ad does nothing, and so does a missing click monitor or an empty URL list.
     */
    public static void onDownloadTrackChanged(final AppDownloader appDownloader, final String pkgName, final FeedNativeAdImpl nativeAd) {
        if (appDownloader == null || TextUtils.isEmpty(pkgName) || nativeAd == null) {
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                List<String> downloadTracks = new ArrayList<>();
                StatisticMonitorImpl clickMonitor = nativeAd.getMonitors().getClick();
                if (clickMonitor != null) {

                    List<String> clickMonitors = clickMonitor.getMonitorUrls();
                    if (clickMonitors == null || clickMonitors.isEmpty()) {
                        return;
                    }

                    for (String clickUrl : clickMonitors) {
                        if (clickUrl != null) {
                            // Fills the macros with fixed values: "$cp$" becomes "12", "$cr$"
                            // becomes the app-home result string and "$pg$" becomes "1". For
                            // example, a URL containing cp=$cp$&pg=$pg$ yields cp=12&pg=1. Null
                            // entries are dropped.
                            clickUrl = clickUrl.replace("$cp$", "12")//cp
                                    .replace("$cr$", getClickResultType(ClickResultType.APP_HOME))//cr
                                    .replace("$pg$", "1");//pg
                            downloadTracks.add(clickUrl);
                        }
                    }

                    // Called once with the complete rewritten list, and only when a click monitor
                    // exists.
                    appDownloader.onDownloadTrackChanged(new DownloadTrackImpl(pkgName, downloadTracks));
                }
            }
        });
    }

    /**
     * Reports user feedback on an ad. Type 2 only sends the exposure report with statMonitor and
     * stops. Every other type sends a click report with feedbackStatMonitor and a two-digit code.
     * Type 3 then also opens the blocking tag's URL or runs the caller's report.
     */
    public static void onFeedback(@NonNull Context context, int feedbackType, @Nullable BlockingTag blockingTag, @Nullable FeedNativeAdImpl nativeAd, @Nullable StatisticMonitors.StatisticMonitor statMonitor, @Nullable StatisticMonitors.StatisticMonitor feedbackStatMonitor, Runnable report) {
        LogTool.d(TAG, "onFeedback: feedbackType = " + feedbackType + ", blockingTag = " + blockingTag);
        if (feedbackType == 2) {
            //点击打开X图标曝光上报
            StatisticMonitorImpl monitor = null;
            // Only StatisticMonitorImpl monitors are passed on; any other implementation is
            // reported as null.
            if (statMonitor instanceof StatisticMonitorImpl) {
                monitor = (StatisticMonitorImpl) statMonitor;
            }
            StatMonitorUtilities.reportFeedbackExpose(context, nativeAd, monitor, null);
            return;
        }

        String feedbackTypeStr;
        // Maps feedback types to report codes: 4 gives "00", 5 gives "01", 3 gives "02" and 1
        // gives "03". Any other type, such as 0, still sends the click report, with an empty code.
        switch (feedbackType) {
            case 4:
                feedbackTypeStr = "00";
                break;
            case 5:
                feedbackTypeStr = "01";
                break;
            case 3:
                feedbackTypeStr = "02";
                break;
            case 1:
                feedbackTypeStr = "03";
                break;
            default:
                feedbackTypeStr = "";
                break;
        }
        StatisticMonitorImpl monitor = null;
        if (feedbackStatMonitor instanceof StatisticMonitorImpl) {
            monitor = (StatisticMonitorImpl) feedbackStatMonitor;
        }
        StatMonitorUtilities.reportFeedbackClick(context, nativeAd, monitor, feedbackTypeStr, blockingTag, null);

        if (feedbackType == 3) {
            // Type 3 with a tag URL opens it in the web loader with sharing hidden. Without a URL,
            // it falls back to the report runnable if one was given.
            boolean hasAdUrl = blockingTag != null && !TextUtils.isEmpty(blockingTag.getUrl());
            if (hasAdUrl) {
                WebParams webParams = new WebParams.Builder().setShowShare(false).build();
                WebLoader webLoader = Providers.getInstance(context).getWebLoader();
                webLoader.loadUrl(blockingTag.getUrl(), webParams);
            } else {
                if (report != null) {
                    report.run();
                }
            }
        }
    }

    /**
     * Sends a click-with-result report after a launch; nothing is sent when resultType is empty.
     * Only a null clickPosition is defaulted to the open-button position; an empty string is kept
     * and maps to the unknown interactive mode.
     */
    public static void reportLaunchApp(Context context, FeedNativeAd nativeAd, View clickView, String clickPosition, String resultType) {
        if (clickPosition == null) {
            clickPosition = ActionUtilities.getClickPositionType(ClickPositionType.OPEN_BUTTON);
        }
        if (clickPosition != null && !TextUtils.isEmpty(resultType)) {
            String interactiveMode = ActionUtilities.getClickInteractiveModeFromClickPosition(clickPosition);
            // Ads that are not FeedNativeAdImpl are reported with a null ad.
            FeedNativeAdImpl adImpl = (nativeAd instanceof FeedNativeAdImpl) ? (FeedNativeAdImpl) nativeAd : null;
            StatMonitorUtilities.reportClickWithResult(context, clickView, adImpl, clickPosition, resultType, interactiveMode, null, null);
        }
    }

    /**
     * Fires a deep link unless its resolved handler package is known and not installed. It returns
     * false for a null context or link, or for a missing app, and otherwise returns
     * InteractionTools.executeDeepLink's result. A link that resolves to no package still goes to
     * executeDeepLink, because an empty package name skips the install check.
     */
    public static boolean startActivity(Context context, String deepLink) {
        LogTool.i(TAG, "startActivity: action = " + deepLink);
        if (context == null || deepLink == null) {
            return false;
        }
        String packageName = ActionUtilities.getActionPackageName(context, deepLink);
        LogTool.d(TAG, "startActivity: packageName = " + packageName);
        if (!TextUtils.isEmpty(packageName) && !FeedUtilities.isAppExist(context, packageName)) {
            LogTool.d(TAG, "startActivity: !isAppInstalled");
            return false;
        }
        return InteractionTools.executeDeepLink(context, deepLink);
    }

    /**
     * 启动即点即玩
     *
     * @param context                    Context
     * @param url                        链接
     * @param origin                     来源
     * @param secret                     密钥
     * @param traceId                    traceId
     * @param instantJumpType            跳转类型
     * @param onSuccessInstantRunnable   成功后回调
     * @param onUnSuccessInstantRunnable 失败后回调
     */
    public static void startInstantApp(Context context, String url, String origin, String secret, String traceId, boolean instantJumpType, Runnable onSuccessInstantRunnable, Runnable onUnSuccessInstantRunnable) {
        // Requires url, origin, secret and traceId all to be non-empty. Otherwise the failure
        // runnable runs at once and nothing is launched.
        LogTool.i(TAG, "startInstantApp: origin = " + origin + ", traceId = " + traceId + ", action = " + url + ", instantByPlatform = " + instantJumpType);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(origin) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(traceId)) {
            if (onUnSuccessInstantRunnable != null) {
                onUnSuccessInstantRunnable.run();
            }
            return;
        }
        try {
            // Forwards the launcher's success or failure to the caller's runnables, either of
            // which may be null.
            InteractionTools.InstantCallback callback = new InteractionTools.InstantCallback() {
                @Override
                public void onSuccess() {
                    LogTool.i(TAG, "startInstantApp onSuccess: ");
                    if (onSuccessInstantRunnable != null) {
                        onSuccessInstantRunnable.run();
                    }
                }

                @Override
                public void onFail() {
                    LogTool.i(TAG, "startInstantApp onFail: ");
                    if (onUnSuccessInstantRunnable != null) {
                        onUnSuccessInstantRunnable.run();
                    }
                }
            };

            // True selects executeInstantByPlatform and false selects executeInstant, both with
            // the same arguments and callback.
            if (instantJumpType) {
                InteractionTools.executeInstantByPlatform(context, origin, secret, url, traceId, callback);
            } else {
                InteractionTools.executeInstant(context, origin, secret, url, traceId, callback);
            }
        } catch (Throwable e) {
            // A throw from either execute call runs the failure runnable first. It then forces a
            // stat report of type 14 and sends an error event to TecOBusStat.
            LogTool.d(TAG, "startInstantApp: ", e);
            if (onUnSuccessInstantRunnable != null) {
                onUnSuccessInstantRunnable.run();
            }
            String msg = FeedUtilities.getExceptionMessage(e);
            Stat.newStat(context, 14)
                    .putStatType("startInstantApp")
                    .putStatMsg(msg)
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(context)
                    .track(
                            new ErrorOBusStatObject.Builder()
                                    .setOccurClass(TAG)
                                    .setOccurMethod("startInstantApp")
                                    .setErrorMsg(msg)
                                    .setCallTrace(e)
                                    .build()
                    );
        }
    }

    /**
     * Shortest overload: not launched from outside, no WebParams, no explicit activity class, not
     * shown over the lock screen.
     */
    public static boolean startWebActivity(Context context, String httpUrl, String shareData, WebStat webStat) {
        return startWebActivity(context, httpUrl, shareData, false, webStat, null);
    }

    /**
     * 开启外链微信小程序
     *
     * @param appId    应用 appId
     * @param userName 微信小程序ID
     * @param path     微信小程序 路径
     */
    public static boolean startWxMiniProgram(Context context, String appId, String userName, String path) {
        // Packs the app id, mini-program id and path into MiniProgramParams. The result of
        // WxTools.openMiniProgram is logged and returned unchanged.
        MiniProgramParams miniProgramParams = new MiniProgramParams.Builder()
                .setAppId(appId)
                .setMiniProgramId(userName)
                .setMiniProgramPath(path)
                .build();

        final boolean flag = WxTools.openMiniProgram(context, miniProgramParams);

        LogTool.i(TAG, "startWxMiniProgram: appId = " + appId + ", programId = " + userName + ", programPath = " + path + ", result = " + flag);
        return flag;
    }

    /**
     * True only when a context is available and both instantOrigin and instantSecret are
     * configured. This check decides type code 3 in getDefaultSupportTypeCodes.
     */
    public static boolean supportInstant() {
        Context context = AppContext.get();
        if (context != null) {
            InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
            if (!TextUtils.isEmpty(initConfigs.instantOrigin) && !TextUtils.isEmpty(initConfigs.instantSecret)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a context is available and both marketKey and marketSecret are set. This
     * check decides type code 2 in getDefaultSupportTypeCodes.
     */
    public static boolean supportMarketApp() {
        Context context = AppContext.get();
        if (context != null) {
            InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
            if (!TextUtils.isEmpty(initConfigs.marketKey) && !TextUtils.isEmpty(initConfigs.marketSecret)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-ad check that needs global market support and a package name on the ad. An ad with a
     * download token is supported outright. Without a token, downloader type 1 with
     * marketAuthToken set rules it out; for example, type 1 with auth true gives false, while type
     * 1 with auth false, or any other type, gives true.
     */
    public static boolean supportMarketApp(@NonNull UniqueAd uniqueAd) {
        if (!supportMarketApp()) {
            return false;
        }
        AppInfo appInfo = uniqueAd.getAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
            Context context = AppContext.get();
            // A null context also falls through to true, the same as an ad that carries a token.
            if (context != null && TextUtils.isEmpty(uniqueAd.getExtraInfo().getDownloadToken())) {
                InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
                //下载器类型为1并且需要auth的话就不支持联运下载
                boolean isFriendlyModel = initConfigs.marketDownloaderType == 1;
                return !isFriendlyModel || !initConfigs.marketAuthToken;
            }
            return true;
        }
        return false;
    }


    /**
     * 微信小程序支持能力
     *
     * @return boolean
     */
    public static boolean supportWxMiniProgram() {
        //微信小程序支持能力
        boolean supportWxMiniProgram = false;
        // False without a context, otherwise the Providers support switch. This check decides type
        // code 7.
        final Context context = AppContext.get();
        if (context != null) {
            supportWxMiniProgram = Providers.getInstance(context).getSupports().isMiniProgramSupported();
        }
        return supportWxMiniProgram;
    }

    /**
     * 微信原生跳转支持能力
     *
     * @return boolean
     */
    public static boolean supportWxNativePage() {
        //微信原生跳转支持能力
        boolean supportWxNativePage = false;
        // False without a context, otherwise the Providers support switch. This check decides type
        // code 9.
        final Context context = AppContext.get();
        if (context != null) {
            supportWxNativePage = Providers.getInstance(context).getSupports().isWxNativePageSupported();
        }
        return supportWxNativePage;
    }

    public static boolean launchAppWithOpenStat(Context context, String packageName,
                                                FeedNativeAd nativeAd, View clickView, ClickPositionType clickPositionType) {
        // A null enum becomes "" rather than null. reportLaunchApp therefore keeps it and maps it
        // to the unknown mode instead of defaulting to the open button.
        return launchAppWithOpenStat(context, packageName, nativeAd, clickView, getClickPositionType(clickPositionType));
    }

    /**
     * Success means a non-empty result type. Only then is the launch reported, so a failed launch
     * sends no click report from here.
     */
    public static boolean launchAppWithOpenStat(Context context, String packageName, FeedNativeAd nativeAd, View clickView, String clickPosition) {
        LogTool.i(TAG, "launchAppWithOpenStat: packageName = " + packageName + " , nativeAd = " + nativeAd);
        String resultType = launchAppWithResultType(context, packageName, nativeAd);
        boolean result = !TextUtils.isEmpty(resultType);
        if (result) {
            reportLaunchApp(context, nativeAd, clickView, clickPosition, resultType);
        }
        return result;
    }

    public static boolean startWebActivity(Context context, String httpUrl, String shareData, boolean launchFromExternal, WebStat webStat, WebParams webParams) {
        // Passes a null activity class, leaving the choice to the UI adapter or to intent
        // resolution.
        return startWebActivity(context, httpUrl, shareData, launchFromExternal, webStat, webParams, null);
    }

    public static boolean startWebActivity(Context context, String httpUrl, String shareData, boolean launchFromExternal, WebStat webStat, WebParams webParams, Class<? extends Activity> webActivity) {
        // Defaults showWhenLocked to false.
        return startWebActivity(context, httpUrl, shareData, launchFromExternal, webStat, webParams, webActivity, false);
    }

    /**
     * Builds an in-package web-view intent, picks the target activity, sets task flags from its
     * meta-data and starts it on the io pool. The return value only says whether an activity
     * resolved, because the start itself happens later on another thread. An empty URL, no
     * resolved activity or a caught exception sends a stat of type 6 and a web event with code
     * 1003, and returns false.
     */
    public static boolean startWebActivity(Context context, String httpUrl, String shareData, boolean launchFromExternal, WebStat stat, WebParams webParams, Class<? extends Activity> webActivity, boolean showWhenLocked) {
        LogTool.i(TAG, "startWebActivity: context = " + context + ", action " + httpUrl + ", shareData = " + shareData
                + ", launchFromExternal = " + launchFromExternal + ", activity = " + webActivity + ", showWhenLocked = " + showWhenLocked);
        Exception exception = null;

        String msg = "";
        try {
            boolean hasHttpUrl = !TextUtils.isEmpty(httpUrl);
            if (hasHttpUrl) {
                Intent intent = new Intent("opos.intent.action.FEED_WEB_VIEW");
                // setPackage limits matches to this app, so the custom action cannot open another
                // app's activity.
                intent.setPackage(context.getPackageName());
                intent.putExtra("http_url", httpUrl);
                intent.putExtra("share_data", shareData);
                intent.putExtra("launch_from_external", launchFromExternal);
                intent.putExtra("web_stat", stat);
                intent.putExtra("show_when_locked", showWhenLocked);
                // show_share is set only when params are given; otherwise the receiving activity
                // applies its own default.
                if (webParams != null) {
                    intent.putExtra("show_share", webParams.showShare);
                }

                ResolveInfo resolveInfo = null;
                PackageManager pm = context.getPackageManager();

                // Target order: the explicit argument, then the UI adapter's web activity, then
                // the first activity in this package that answers the action.
                if (webActivity == null) {
                    webActivity = FeedUiAdapterHelper2.getUiAdapter().getWebActivity();
                }
                if (webActivity != null) {
                    intent.setClass(context, webActivity);
                    // GET_META_DATA is needed so that the clear_task and new_task entries below
                    // can be read.
                    resolveInfo = pm.resolveActivity(intent, PackageManager.GET_META_DATA);
                } else {
                    // GET_RESOLVED_FILTER does not load meta-data, because Android fills metaData
                    // only when GET_META_DATA is requested. On this path the flag defaults below
                    // apply.
                    List<ResolveInfo> activitys = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                    if (activitys != null && activitys.size() > 0) {
                        resolveInfo = activitys.get(0);
                        if (resolveInfo.activityInfo != null) {
                            intent.setClassName(context, resolveInfo.activityInfo.name);
                        }
                    } else {
                        LogTool.w(TAG, "startWebActivity,queryIntentActivities is empty");
                    }
                }
                // NEW_TASK is the default, since starting an activity from a non-Activity context
                // needs it. Meta-data new_task=false opts out, and clear_task=true adds
                // CLEAR_TASK.
                boolean newTask = true;
                if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.metaData != null) {
                    final boolean clearTask = resolveInfo.activityInfo.metaData.getBoolean("opos.meta.activity.clear_task", false);
                    if (clearTask) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LogTool.d(TAG, "startWebActivity: clear task");
                    }
                    newTask = resolveInfo.activityInfo.metaData.getBoolean("opos.meta.activity.new_task", true);
                    if (!newTask) {
                        LogTool.d(TAG, "startWebActivity: !newTask");
                    }
                }
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Final copies let the pooled runnable capture the intent and context.
                final Intent intentV = intent;
                final Context contextV = context;
                // The start is deferred to the io pool. The retry adds NEW_TASK in case the first
                // attempt failed without it, for example from a non-Activity context with new_task
                // turned off.
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            contextV.startActivity(intentV);
                        } catch (Exception e) {
                            try {
                                LogTool.d(TAG, "startWebActivity1: ", e);
                                intentV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                contextV.startActivity(intentV);
                            } catch (Exception ee) {
                                // A failed retry is reported from the pool thread with the same
                                // stat type and code, but by then the method may already have
                                // returned true.
                                String msg = "startWebActivity in ThreadPool: " + FeedUtilities.getExceptionMessage(ee);
                                Stat.newStat(contextV, 6).putStatMsg(msg).fire();
                                TecOBusStat.getInstance(contextV)
                                        .track(
                                                new WebOBusStatObject.Builder()
                                                        .setRetMsg("startWebActivity in ThreadPool failed")
                                                        .setErrorMsg(msg)
                                                        .setUrl(httpUrl)
                                                        .setCallTrace(ee)
                                                        .setRetCode(1003)
                                                        .build()
                                        );
                            }
                        }
                    }
                });

                LogTool.d(TAG, "startWebActivity: resolveInfo = " + resolveInfo + ",webActivity=" + webActivity);
                // A resolved activity counts as success even though the pooled start may still
                // fail.
                if (resolveInfo != null) {
                    return true;
                }
                msg = "startWebActivity: resolveInfo is null";
            } else {
                msg = "action is empty";
            }
        } catch (Exception e) {
            exception = e;
            LogTool.w(TAG, "FeedWarn startWebActivity: ");
            msg = FeedUtilities.getExceptionMessage(e);
        }

        // Reached only on failure: an empty URL, nothing resolved, or a caught exception, with msg
        // saying which.
        Stat.newStat(context, 6)
                .putStatMsg(msg)
                .putStatUrl(httpUrl)
                .putStatType("startWebActivity")
                .fire();
        TecOBusStat.getInstance(context)
                .track(
                        new WebOBusStatObject.Builder()
                                .setRetMsg("startWebActivity failed")
                                .setErrorMsg(msg)
                                .setUrl(httpUrl)
                                .setCallTrace(exception)
                                .setRetCode(1003)
                                .build()
                );
        return false;
    }
}
