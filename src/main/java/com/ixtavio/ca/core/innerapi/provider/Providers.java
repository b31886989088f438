/*
 * Holds process-wide SDK state in a lazily created singleton: it keeps the InitConfigs passed once
 * to init and hands out shared helpers, such as downloaders, the image loader, toast, web loader
 * and stat fan-out, each built on first request. When the config leaves a slot empty, a built-in
 * default fills it. init stores the config and starts setup, partly inline and partly on the IO
 * pool; onNetworkPermit, onPrepareAdRequest, resume and pause drive the later stages. One-time
 * setup steps are guarded by their own AtomicBoolean, flipped with compareAndSet before the work
 * runs, so repeated or concurrent calls skip work that has already started. Most lazy getters are
 * synchronized on the instance, and getInitConfigs returns a default config, with a stat report,
 * while init has not run.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.heytap.browser.export.extension.ObSdk;
import com.heytap.browser.export.extension.StartupCallback;
import com.heytap.browser.export.webview.WebView;
import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.params.LoadKitParams;
import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.st.InitParams;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.ca.core.DevConfig;
import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.ca.core.api.ExternalFeature;
import com.ixtavio.ca.core.api.GlobalListener;
import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.api.params.AppInfoProvider;
import com.ixtavio.ca.core.api.params.AppOuidStatusProvider;
import com.ixtavio.ca.core.api.params.ClassifyByAgeProvider;
import com.ixtavio.ca.core.api.params.EnterIdProvider;
import com.ixtavio.ca.core.api.params.Interceptors;
import com.ixtavio.ca.core.api.params.MinorModeProvider;
import com.ixtavio.ca.core.api.params.MinorModeVerifyProvider;
import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.apiimpl.MobileConfirmSizeListenerImpl;
import com.ixtavio.ca.core.data.DataManager;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.SystemAbilityUtils;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.CallErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.MspKitOBusStatObject;
import com.ixtavio.ca.core.monitor.PackageMonitor;
import com.ixtavio.ca.core.provider.CalendarAdHelper;
import com.ixtavio.ca.core.provider.ImageLoaderImpl;
import com.ixtavio.ca.core.provider.MarketAppDownloader;
import com.ixtavio.ca.core.provider.NetworkObserver2;
import com.ixtavio.ca.core.provider.SupportChecker;
import com.ixtavio.ca.core.utils.MainThreadHandler;
import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.innerapi.MspIdMappingTool;
import com.ixtavio.ca.share.api.ShareConfigs;
import com.ixtavio.ca.share.api.ShareManager;
import com.ixtavio.ca.share.api.WxUtilities;
import com.ixtavio.cmn.ac.AcTools;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.map.api.MapSearchTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.DynamicConfigs;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.GlobalCallback;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.WebLoader;
import com.ixtavio.feed.api.params.AppNightMode;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadTrack;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.api.params.MobileConfirmListener;
import com.ixtavio.feed.api.params.MobileConfirmSizeListener;
import com.ixtavio.feed.api.params.StatReporter;
import com.ixtavio.feed.api.params.WebInteractionListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Obtain it through getInstance. The constructor is private and keeps only the application
 * context, so the long-lived singleton does not retain an Activity passed in by a caller.
 */
public class Providers {
    private static final String TAG = "Providers";

    private final Context mContext;
    /**
     * Reporters registered through getGlobalListener's addStatReporter. The reporter returned by
     * getStatReporter forwards every report to each entry here.
     */
    private final Set<StatReporter> mStatReporters = new CopyOnWriteArraySet<>();
    /**
     * Each flag below marks a one-time step as started. compareAndSet sets it before the work
     * begins, so it stays true even when that work later throws and only logs or reports the
     * error.
     */
    private final AtomicBoolean mLoganInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mLoganUploadChecked = new AtomicBoolean(false);
    private final AtomicBoolean mMixAdInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mStInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mObSdkInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mFrescoInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mJsApiInitialized = new AtomicBoolean(false);
    /**
     * The only flag here that is set back to false: initAppDownloader's delayed task clears it
     * when the app is not in the foreground, so the downloader step can run again.
     */
    private final AtomicBoolean mAppDownloadInitialized = new AtomicBoolean(false);
    /**
     * Set the first time downloader creation is postponed. Any later run of initAppDownloader sees
     * it already true and creates the downloader immediately instead of waiting again.
     */
    private final AtomicBoolean mAppDownloadDelayed = new AtomicBoolean(false);
    /**
     * 在已有网络权限的前提下，初始化Provider(SDK内部使用)。
     */
    private final AtomicBoolean mInitializedOnNetworkPermit = new AtomicBoolean(false);
    /**
     * Guards the single IO task started by onPrepareAdRequest.
     */
    private final AtomicBoolean mOnPrepareAdRequestInitialized = new AtomicBoolean(false);
    /**
     * 是否处于resume状态
     */
    private boolean mResume;
    /**
     * 是否已获得网络权限
     */
    private boolean mNetworkPermit;
    /**
     * Set only by enableDebugLog and never cleared in this class. isEnableDebug reports it.
     */
    private boolean mEnableDebug;
    /**
     * getActivityHolder creates this lazily, but init assigns a fresh instance. A holder obtained
     * before init is therefore not the one used afterwards.
     */
    private ActivityHolder mActivityHolder;
    /**
     * The helpers from here down are cached by their getters on first request. Once set, they are
     * never cleared anywhere in this class.
     */
    private AppNightMode mAppNightMode;
    private CalendarAdHelper mCalenderRwImpl;
    private ImageLoader mImageLoader;
    private InitConfigs mInitConfigs;
    private NetworkObserver2 mNetworkObserver;
    private StatReporter mStatReporter;
    private WebJsApiHelper mWebJsApiHelper;
    private WebCache mWebCache;
    private AccountTool mAccountTool;
    private ITkLiveManager mITkLiveManager;
    private GlobalListener mGlobalListener;
    private ToastProvider mToastProvider;
    private MinorModeProvider mMinorModeProvider;
    private SupportChecker mSupports;
    private AppDownloader mAppDownloader;
    private WebLoader mWebLoader;
    private GlobalCallback mGlobalCallback;
    private Downloader mDownloader;
    private ExternalFeature mExternalFeature;
    private DynamicConfigs mDynamicConfigs;
    private MobileConfirmSizeListener mMobileConfirmSizeListener;

    /**
     * Stores getApplicationContext() rather than the given context. A null context fails here with
     * NullPointerException.
     */
    private Providers(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Shared by initializeMixAd and initializeSt, so those two setups never run at the same time,
     * even when called from different threads.
     */
    private static final Object INIT_LOCK = new Object();
    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile Providers sProviders;

    /**
     * Double-checked locking: only the first call constructs the instance, and the context passed
     * to any later call is ignored.
     */
    public static Providers getInstance(Context context) {
        if (sProviders == null) {
            synchronized (Providers.class) {
                if (sProviders == null) {
                    sProviders = new Providers(context);
                }
            }
        }
        return sProviders;
    }

    /**
     * Creates the app downloader once, either immediately or after a delay supplied by the UI
     * adapter, capped at 15000 ms. The delayed path posts to the main thread handler.
     */
    private void initAppDownloader() {
        if (!mAppDownloadInitialized.compareAndSet(false, true)) {
            return;
        }
        // FeedUiAdapterHelper2.getUiAdapter() is dereferenced directly, so the UI adapter must
        // already be available when onNetworkPermit reaches this method.
        final Long delayTime = FeedUiAdapterHelper2.getUiAdapter().getAppDownloaderStartDelayTime();
        LogTool.d(TAG, "initAppDownloader: delayTime = " + delayTime + ", mAppDownloadDelayed = " + mAppDownloadDelayed.get());
        // Creation is immediate when the delay is null, zero or negative, or when a delay has
        // already been used once. Example: 20000 is clamped to 15000 below, 5000 stays 5000, and
        // null or 0 creates the downloader now.
        if (delayTime == null || delayTime <= 0 || !mAppDownloadDelayed.compareAndSet(false, true)) {
            getAppDownloader();
        } else {
            final Long delay = delayTime > 15 * 1000 ? 15 * 1000L : delayTime;
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isForeground = isForeground();
                    LogTool.d(TAG, "initAppDownloader: postDelayed isForeground = " + isForeground);
                    // If the app is neither resumed nor showing a foreground Activity when the
                    // delay ends, no downloader is made. The guard flag is cleared instead, so a
                    // later run can create it without a second delay.
                    if (isForeground) {
                        getAppDownloader();
                    } else {
                        mAppDownloadInitialized.set(false);
                    }
                }
            }, delay);
        }
    }

    /**
     * Registers a stat reporter with MSPCmnSDK so that its load errors flow into this SDK's stats.
     * init calls it from its IO task, and any failure while registering is only logged.
     */
    private void initMSPCmnSDK() {
        try {
            MSPCmnSDK.getInstance().setLoadKitParams(new LoadKitParams.Builder().setStatReporter(new com.heytap.msp.opos.cmn.api.params.StatReporter() {
                @Override
                public void report(final int errorCode, Map<String, String> params) {
                    // Each error is sent twice: as stat 126 with the code and the params as JSON,
                    // and as an MspKitOBusStatObject to TecOBusStat. Exceptions raised while
                    // reporting are caught, so they never reach MSPCmnSDK's caller.
                    try {
                        final JSONObject jsonObject = FeedUtilities.mapToJSONObject(params);
                        Stat.newStat(mContext, 126)
                                .putStatCode(String.valueOf(errorCode))
                                .putStatMsg(jsonObject.toString())
                                .fire();
                        TecOBusStat.getInstance(mContext).track(new MspKitOBusStatObject.Builder()
                                .setErrorCode(errorCode).setStatMsg(jsonObject).build());
                    } catch (Throwable throwable) {
                        LogTool.e(TAG, "MSPCmnSDK report", throwable);
                    }
                }
            }).build());
        } catch (Throwable throwable) {
            LogTool.w(TAG, "initMSPCmnSDK", throwable);
        }
    }

    /**
     * 初始化log
     */
    private void initializeLogan(boolean isRight) {
        // isRight true, passed by enableDebugLog, runs setup on the calling thread; false, passed
        // by init, moves it to the IO pool. The first call takes the flag, so a later call returns
        // even if the earlier async setup has not finished yet.
        if (!mLoganInitialized.compareAndSet(false, true)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Level 2 for dev builds and 3 otherwise, for both file and console output.
                    // setConsoleLogLevel applies the same pair.
                    int level = isDev() ? 2 : 3;
                    LogInitParams initParams = new LogInitParams.Builder().setBaseTag("feed_sdk")
                            .setFileLogLevel(level)
                            .setConsoleLogLevel(level)
                            .build(mContext);
                    LogTool.init(initParams);
                    LogTool.d(TAG, "initializeLogan: ");
                } catch (Throwable t) {
                    // A setup failure is reported as stat 13, type initLog, with
                    // setReportForce(true), and tracked as an ErrorOBusStatObject that carries the
                    // Throwable.
                    String msg = FeedUtilities.getExceptionMessage(t);
                    Stat.newStat(mContext, 13)
                            .putStatType("initLog")
                            .putStatMsg(msg)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                            .setOccurClass(TAG)
                            .setOccurMethod("initializeLogan")
                            .setRetMsg("initLog")
                            .setErrorMsg(msg)
                            .setCallTrace(t)
                            .build());
                }
            }
        };
        if (isRight) {
            r.run();
            return;
        }
        ThreadPoolTool.io().execute(r);
    }

    /**
     * Runs the log upload check at most once, and only after logging setup has started.
     * onNetworkPermit calls it inside its IO task.
     */
    private void logCheck() {
        // Order matters in this &&. While logging is not initialized, the upload flag is left
        // untouched, so a later call can still perform the check.
        if (!(mLoganInitialized.get() && mLoganUploadChecked.compareAndSet(false, true))) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks LogTool to upload only over Wi-Fi, under business type ad_feed. The
                    // listener only logs whether upload was unneeded, failed or succeeded.
                    LogTool.tryUpload(new UploadParams.Builder().setOnlyWifi(true).setBusinessType("ad_feed").build(), new IUploaderListener() {
                        @Override
                        public void onDontNeedUpload(String errMsg) {
                            LogTool.d(TAG, "onDontNeedUpload:" + errMsg);
                        }

                        @Override
                        public void onUploaderFailed(String errMsg) {
                            LogTool.d(TAG, "onUploaderFailed:" + errMsg);
                        }

                        @Override
                        public void onUploaderSuccess() {
                            LogTool.d(TAG, "onUploaderSuccess:");
                        }
                    });
                    LogTool.d(TAG, "logCheck: ");
                } catch (Throwable t) {
                    String msg = FeedUtilities.getExceptionMessage(t);
                    Stat.newStat(mContext, 13)
                            .putStatType("logCheck")
                            .putStatMsg(msg)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                            .setOccurClass(TAG)
                            .setOccurMethod("logCheck")
                            .setErrorMsg(msg)
                            .setCallTrace(t)
                            .build());
                }
            }
        };
        // Runs on the calling thread, unlike initializeLogan's non-immediate path, which goes to
        // the IO pool.
        r.run();
    }

    /**
     * Sets console and file levels to the same dev-dependent value. Any Throwable is swallowed, so
     * enableDebugLog continues even if LogTool rejects the call.
     */
    private void setConsoleLogLevel() {
        try {
            int logLevel = isDev() ? 2 : 3;
            LogTool.setConsoleLogLevel(logLevel);
            LogTool.setFileLogLevel(logLevel);
        } catch (Throwable e) {

        }
    }

    /**
     * 用户是否可以进行个性化推荐
     */
    public boolean allowPersonalRecommend() {
        // True only when three things hold: the app status (true if no provider is set),
        // IdTool.getOUIDStatus, and an age class other than CHILD, matched ignoring case. Example:
        // true, true, null gives true; true, true, child gives false; false for either status
        // gives false.
        long startTime = System.currentTimeMillis();
        boolean isAppOuidStatus = isAppOuidStatus(true);
        boolean isOuidStatus = IdTool.getOUIDStatus(mContext);
        String classifyByAge = getClassifyByAge();
        boolean allowPersonalRecommend = isAppOuidStatus && isOuidStatus && !"CHILD".equalsIgnoreCase(classifyByAge);
        LogTool.d(TAG, "allowPersonalRecommend: allowPersonalRecommend = " + allowPersonalRecommend
                + ", isAppOuidStatus = " + isAppOuidStatus + ", isOuidStatus = " + isOuidStatus + ", classifyByAge = " + classifyByAge
                + ", costTime = " + (System.currentTimeMillis() - startTime)
        );
        return allowPersonalRecommend;
    }

    /**
     * 开启debug log
     */
    public void enableDebugLog() {
        // Turns on LogTool debug, runs logging setup synchronously if it has not started, applies
        // the levels, and records the flag read by isEnableDebug.
        LogTool.enableDebug();
        initializeLogan(true);
        setConsoleLogLevel();
        mEnableDebug = true;
    }

    @NonNull
    public synchronized AccountTool getAccountTool() {
        if (mAccountTool == null) {
            mAccountTool = new AccountTool(mContext);
        }
        return mAccountTool;
    }

    /**
     * When called before init, this creates a holder that init later replaces.
     */
    @NonNull
    public synchronized ActivityHolder getActivityHolder() {
        if (mActivityHolder == null) {
            mActivityHolder = new ActivityHolder(mContext);
        }
        return mActivityHolder;
    }

    /**
     * Builds the market downloader once, capturing the configs current at that moment. A
     * downloader created before init keeps the default config returned by getInitConfigs.
     */
    @NonNull
    public synchronized AppDownloader getAppDownloader() {
        if (null == mAppDownloader) {
            final InitConfigs initConfigs = getInitConfigs();
            mAppDownloader = new MarketAppDownloader(mContext, initConfigs, new com.ixtavio.feed.api.params.DownloadListener() {
                @Override
                public void onDownloadChanged(@NonNull Context activityContext, @NonNull DownloadInfo downloadInfo, @Nullable FeedNativeAd feedBaseAd, @Nullable Map<String, String> params) {
                    // Each event goes through three steps in order: the base class handling, then
                    // initConfigs.downloadListener, then the UI adapter's listener looked up for
                    // this activity context. Either of the last two is skipped when null.
                    super.onDownloadChanged(activityContext, downloadInfo, feedBaseAd, params);
                    com.ixtavio.feed.api.params.DownloadListener listener = initConfigs.downloadListener;
                    if (null != listener) {
                        listener.onDownloadChanged(activityContext, downloadInfo, feedBaseAd, params);
                    }
                    listener = FeedUiAdapterHelper2.getDownloadListener2(activityContext);
                    if (null != listener) {
                        listener.onDownloadChanged(activityContext, downloadInfo, feedBaseAd, params);
                    }
                }

                @Override
                public void onDownloadStart(@NonNull Context activityContext, @NonNull Object adObject, @Nullable Map<String, String> params) {
                    super.onDownloadStart(activityContext, adObject, params);
                    com.ixtavio.feed.api.params.DownloadListener listener = initConfigs.downloadListener;
                    if (null != listener) {
                        listener.onDownloadStart(activityContext, adObject, params);
                    }
                    listener = FeedUiAdapterHelper2.getDownloadListener2(activityContext);
                    if (null != listener) {
                        listener.onDownloadStart(activityContext, adObject, params);
                    }
                }
            });
        }
        return mAppDownloader;
    }

    /**
     * Uses the configured night-mode source, or else one that reads the application configuration.
     * The choice is cached on the first call, so a config supplied after that call is not
     * consulted.
     */
    @NonNull
    public synchronized AppNightMode getAppNightMode() {
        if (mAppNightMode == null) {
            mAppNightMode = getInitConfigs().appNightMode;
            if (mAppNightMode == null) {
                mAppNightMode = new AppNightMode() {
                    @Override
                    public boolean isNightMode() {
                        // uiMode is read fresh on each call. Example: 0x21 & UI_MODE_NIGHT_MASK
                        // (0x30) is 0x20, which is UI_MODE_NIGHT_YES, giving true; 0x11 & 0x30 is
                        // 0x10, giving false.
                        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    }
                };
            }
        }
        return mAppNightMode;
    }

    @NonNull
    public synchronized CalendarAdHelper getCalenderAdHelper() {
        if (mCalenderRwImpl == null) {
            mCalenderRwImpl = new CalendarAdHelper(mContext);
        }
        return mCalenderRwImpl;
    }

    /**
     * Asks the configured provider on every call, with no caching. It returns null without a
     * provider, and allowPersonalRecommend treats that as not CHILD.
     */
    @Nullable
    public String getClassifyByAge() {
        InitConfigs initConfigs = getInitConfigs();
        ClassifyByAgeProvider provider = initConfigs.classifyByAgeProvider;
        String classifyByAge = provider == null ? null : provider.getClassifyByAge();
        LogTool.dArray(TAG, "getClassifyByAge: classifyByAge = " + classifyByAge + ", provider = " + provider);
        return classifyByAge;
    }

    /**
     * Prefers the config's listener and falls back to MobileConfirmSizeListenerImpl. Whichever is
     * picked on the first call stays cached.
     */
    @NonNull
    public synchronized MobileConfirmSizeListener getDownloadMobileConfirmSizeListener() {
        if (null == mMobileConfirmSizeListener) {
            mMobileConfirmSizeListener = getInitConfigs().downloadMobileConfirmSizeListener;
            if (null == mMobileConfirmSizeListener) {
                mMobileConfirmSizeListener = new MobileConfirmSizeListenerImpl(mContext);
            }
        }
        return mMobileConfirmSizeListener;
    }

    /**
     * Public facade over the app downloader. Caller listeners are wrapped so that the real
     * downloader holds them only through weak references.
     */
    @NonNull
    public synchronized Downloader getDownloader() {
        if (null == mDownloader) {
            mDownloader = new Downloader() {
                // Keys are caller listeners held weakly, so an unreferenced listener drops out.
                // Each value is the wrapper registered with the real downloader, which lets
                // removeDownloadListener hand back that same instance.
                private final WeakHashMap<DownloadListener, WeakDownloadListener> map = new WeakHashMap<>();
                private AppDownloader realDownloader;
                // Resolves the app downloader on first use. This can create it before
                // onNetworkPermit does; getAppDownloader locks the Providers instance while doing
                // so.
                private AppDownloader getRealDownloader() {
                    if (null == realDownloader) {
                        realDownloader = getAppDownloader();
                    }
                    return realDownloader;
                }

                @Override
                public void addDownloadListener(DownloadListener downloadListener) {
                    LogTool.i(TAG, "addDownloadListener: listener = " + downloadListener);
                    if (null == downloadListener) {
                        return;
                    }
                    WeakDownloadListener weakDownloadListener = new WeakDownloadListener(downloadListener);
                    // Adding the same listener again creates and registers another wrapper, and
                    // the map keeps only the newest one.
                    map.put(downloadListener, weakDownloadListener);
                    getRealDownloader().addExternalDownloadListener(weakDownloadListener);
                }

                @Override
                public boolean hasDownload(String downloadKey) {
                    LogTool.i(TAG, "hasDownload: downloadKey = " + downloadKey);
                    return getRealDownloader().hasDownload(downloadKey);
                }

                @Override
                public void needMarketDownloaderListener(boolean needMarketListener) {
                    LogTool.i(TAG, "needMarketDownloaderListener: needMarketListener = " + needMarketListener);
                    getRealDownloader().needMarketDownloaderListener(needMarketListener);
                }

                @Override
                public void pauseDownload(String pkgName) {
                    LogTool.i(TAG, "pauseDownload: downloadKey = " + pkgName);
                    getRealDownloader().pauseDownload(pkgName);
                }

                @Override
                public void queryDownloadInfos(DownloadInfosCallback downloadInfosCallback) {
                    LogTool.i(TAG, "queryDownloadInfos: callback = " + downloadInfosCallback);
                    getRealDownloader().queryDownloadInfos(downloadInfosCallback);
                }

                @Override
                public void removeDownload(String pkgName) {
                    LogTool.i(TAG, "removeDownload: downloadKey = " + pkgName);
                    getRealDownloader().removeDownload(pkgName);
                }

                @Override
                public void removeDownloadListener(DownloadListener downloadListener) {
                    LogTool.i(TAG, "removeDownloadListener: listener = " + downloadListener);
                    if (null == downloadListener) {
                        return;
                    }
                    // Only listeners added through this facade can be removed. Null or unknown
                    // listeners are ignored without any call to the real downloader.
                    WeakDownloadListener weakDownloadListener = map.get(downloadListener);
                    if (null == weakDownloadListener) {
                        return;
                    }
                    getRealDownloader().removeExternalDownloadListener(weakDownloadListener);
                }

                @Override
                public void resumeDownload(String pkgName) {
                    LogTool.i(TAG, "resumeDownload: downloadKey = " + pkgName);
                    getRealDownloader().resumeDownload(pkgName);
                }

                @Override
                public void resumeDownload(String pkgName, boolean reserve) {
                    LogTool.i(TAG, "resumeDownload: downloadKey = " + pkgName + ", reserve = " + reserve);
                    getRealDownloader().resumeDownload(pkgName, reserve);
                }

                // Forwards events only while the caller's listener is still reachable. Once it has
                // been collected, events are dropped without any error.
                public class WeakDownloadListener extends DownloadListener {
                    private final WeakReference<DownloadListener> downloadListenerReference;

                    public WeakDownloadListener(DownloadListener listener) {
                        downloadListenerReference = new WeakReference<>(listener);
                    }

                    @Override
                    public void onDownloadInfoChanged(@NonNull DownloadInfo downloadInfo) {
                        if (downloadInfo instanceof DownloadInfoImpl) {
                            DownloadInfoImpl impl = (DownloadInfoImpl) downloadInfo;
                            // A DownloadInfoImpl with no request is forwarded only if
                            // PackageMonitor tracks its client trace id. Infos with a request, and
                            // infos of other types, reach a live listener directly.
                            if (impl.getRequest() == null && !PackageMonitor.getInstance(mContext).isTracked(impl.getClientTraceId())) {
                                return;
                            }
                        }
                        DownloadListener listener = downloadListenerReference.get();
                        if (null != listener) {
                            listener.onDownloadInfoChanged(downloadInfo);
                        }
                    }

                    @Override
                    public void onDownloadInfoRemoved(@NonNull DownloadInfo downloadInfo) {
                        LogTool.d(TAG, "onDownloadInfoRemoved: downloadInfo = " + downloadInfo);
                        DownloadListener listener = downloadListenerReference.get();
                        if (null != listener) {
                            listener.onDownloadInfoRemoved(downloadInfo);
                        }
                    }

                    @Override
                    public void onDownloadTrackChanged(@NonNull DownloadTrack downloadTrack) {
                        DownloadListener listener = downloadListenerReference.get();
                        if (null != listener) {
                            listener.onDownloadTrackChanged(downloadTrack);
                        }
                    }
                }
            };
        }
        return mDownloader;
    }

    /**
     * Forwards the log buried-point and tourist-mode switches straight to LogTool, logging each
     * value as it passes.
     */
    @NonNull
    public DynamicConfigs getDynamicConfigs() {
        if (null == mDynamicConfigs) {
            mDynamicConfigs = new DynamicConfigs() {
                @Override
                public void setLogBuriedPointSwitch(boolean switchStatus) {
                    LogTool.i(TAG, "setLogBuriedPointSwitch: " + switchStatus);
                    LogTool.setLogBuriedPointSwitch(switchStatus);
                }

                @Override
                public void setTouristModeSwitch(boolean touristModeSwitch) {
                    LogTool.i(TAG, "setTouristModeSwitch: " + touristModeSwitch);
                    LogTool.setTouristModeSwitch(mContext, touristModeSwitch);
                }
            };
        }
        return mDynamicConfigs;
    }

    /**
     * Read from the configured provider on every call. It returns null when no provider is set.
     */
    @Nullable
    public String getEnterId() {
        InitConfigs initConfigs = getInitConfigs();
        EnterIdProvider provider = initConfigs.enterIdProvider;
        String enterId = provider == null ? null : provider.getEnterId();
        LogTool.dArray(TAG, "getEnterId: enterId = " + enterId + ", provider = " + provider);
        return enterId;
    }

    /**
     * The Wx app id is read from the current configs on every call, so the value from init applies
     * even if this object was created earlier. The create methods return null when there is no UI
     * adapter.
     */
    @NonNull
    public synchronized ExternalFeature getExternalFeature() {
        if (null == mExternalFeature) {
            mExternalFeature = new ExternalFeature() {
                @Override
                public boolean startWxMiniProgram(String miniProgramId, String path) {
                    return ActionUtilities.startWxMiniProgram(mContext, getInitConfigs().wxAppId, miniProgramId, path);
                }

                @Override
                public boolean startWxNativePage(String nativePageId) {
                    return WxUtilities.startWxNativePage(mContext, getInitConfigs().wxAppId, nativePageId);
                }

                @Nullable
                @Override
                public WebInjection createWebInjection() {
                    IFeedUiAdapter uiAdapter = getFeedUiAdapter();
                    return uiAdapter != null ? uiAdapter.createWebInjection(mContext) : null;
                }

                @Nullable
                @Override
                public BlockingDialog createBlockingDialog(@NonNull Context activityContext) {
                    IFeedUiAdapter uiAdapter = getFeedUiAdapter();
                    return uiAdapter != null ? uiAdapter.createBlockingDialog(activityContext) : null;
                }
            };
        }
        return mExternalFeature;
    }

    /**
     * Only Wx responses are acted on, by passing them to ShareManager. Requests are just logged.
     */
    @NonNull
    public synchronized GlobalCallback getGlobalCallback() {
        if (null == mGlobalCallback) {
            mGlobalCallback = new GlobalCallback() {
                @Override
                public void onWxReq(Object o) {
                    LogTool.d(TAG, "onWxReq: req = " + o);
                }

                @Override
                public void onWxResp(Object o) {
                    LogTool.i(TAG, "onWxResp: resp = " + o);
                    ShareManager.getInstance(mContext).onWxResp(o);
                }
            };
        }
        return mGlobalCallback;
    }

    /**
     * The listener's only method adds to mStatReporters, which getStatReporter fans out to. init
     * registers the config's own reporter through this path.
     */
    @NonNull
    public synchronized GlobalListener getGlobalListener() {
        if (mGlobalListener == null) {
            mGlobalListener = new GlobalListener() {
                @Override
                public void addStatReporter(@NonNull StatReporter statReporter) {
                    LogTool.d(TAG, "addStatReporter: " + statReporter);
                    // mStatReporters is a copy-on-write set. It de-duplicates equal reporters and
                    // may be iterated while reporters are added.
                    mStatReporters.add(statReporter);
                }

            };
        }
        return mGlobalListener;
    }

    /**
     * Starts Fresco, once only, before creating the loader. The config's imageLoader is passed
     * along and may be null.
     */
    @NonNull
    public synchronized ImageLoader getImageLoader() {
        if (null == mImageLoader) {
            initializeFresco();
            mImageLoader = new ImageLoaderImpl(mContext, getInitConfigs().imageLoader);
        }
        return mImageLoader;
    }

    /**
     * Returns the config stored by init. Before init, every call logs, fires stat 8, tracks a call
     * error with code 1001 and builds a new default config that is not stored, so anything written
     * to it is lost.
     */
    @NonNull
    public InitConfigs getInitConfigs() {
        InitConfigs initConfigs = mInitConfigs;
        if (null == initConfigs) {
            LogTool.w(TAG, "FeedWarn getInitConfigs: initConfigs is null");
            Stat.newStat(mContext, 8).fire();
            TecOBusStat.getInstance(mContext).track(new CallErrorOBusStatObject.Builder()
                    .setCallTrace(new Exception("Providers.getInitConfigs"))
                    .setRetMsg("sdk not init")
                    .setRetCode(1001)
                    .build());
            // 尽量保证返回有效的配置对象，避免调用方空指针。同时在日志中也会有相应的提示。
            initConfigs = new InitConfigs.Builder().build();
        }
        return initConfigs;
    }

    @NonNull
    public synchronized WebJsApiHelper getJsApiHelper() {
        if (null == mWebJsApiHelper) {
            mWebJsApiHelper = new WebJsApiHelper(mContext);
        }
        return mWebJsApiHelper;
    }

    /**
     * Builds a new map from the provider's values, so the caller's changes never reach the
     * provider's map. The result is empty when there is no provider or the provider returns null.
     */
    @NonNull
    public Map<String, String> getMediaTransparent() {
        Map<String, String> map = new HashMap<>();
        final InitConfigs initConfigs = getInitConfigs();
        AppInfoProvider provider = initConfigs.appInfoProvider;
        if (provider != null) {
            Map<String, String> mediaTransparent = provider.getMediaTransparent();
            if (mediaTransparent != null) {
                map.putAll(mediaTransparent);
            }
        }
        return map;
    }

    /**
     * 若平台支持未成年模式，检验用户所处的年龄段，否则默认返回非未成年模式
     */
    public int getMinorModeAgeRange() {
        // Called so that mMinorModeProvider is filled before it is read directly below. The result
        // is 0 when minor mode is unsupported or the provider throws.
        getMinorModeProvider();
        int ageRange = 0;
        try {
            if (mMinorModeProvider.supportMinorMode()) {
                ageRange = mMinorModeProvider.getMinorModeAgeRange();
            }
        } catch (Throwable throwable) {
            LogTool.w(TAG, "getMinorModeAgeRange", throwable);
        }
        return ageRange;
    }

    /**
     * Caches the config's provider, or else a fallback that reports no support and no minor mode.
     * The first call decides: if the config has no provider at that moment, the fallback stays for
     * good.
     */
    public synchronized MinorModeProvider getMinorModeProvider() {
        if (mMinorModeProvider == null) {
            mMinorModeProvider = getInitConfigs().mMinorModeProvider;
        }

        if (mMinorModeProvider == null) {
            mMinorModeProvider = new MinorModeProvider() {
                @Override
                public boolean supportMinorMode() {
                    return false;
                }

                @Override
                public boolean isMinorMode() {
                    return false;
                }
            };
        }
        return mMinorModeProvider;
    }

    @NonNull
    public synchronized NetworkObserver2 getNetworkObserver() {
        if (null == mNetworkObserver) {
            mNetworkObserver = new NetworkObserver2(mContext);
        }
        return mNetworkObserver;
    }

    /**
     * Each report goes to every registered reporter in insertion order, over a snapshot of the
     * set. A reporter added during a report sees only later reports; an exception from one
     * reporter reaches the caller and skips the rest.
     */
    @NonNull
    public synchronized StatReporter getStatReporter() {
        if (null == mStatReporter) {
            mStatReporter = new StatReporter() {
                @Override
                public void report(int moduleId, @NonNull Map<String, String> stats, @Nullable Map<String, String> params) {
                    for (StatReporter item : mStatReporters) {
                        if (null != item) {
                            item.report(moduleId, stats, params);
                        }
                    }
                }
            };
        }
        return mStatReporter;
    }

    /**
     * Built once from marketIsolatedDownload and wxAppId. init calls this so the checker exists
     * afterwards; onNetworkPermit refreshes it and onPrepareAdRequest prepares it on the IO pool.
     */
    @NonNull
    public synchronized SupportChecker getSupports() {
        if (null == mSupports) {
            InitConfigs initConfigs = getInitConfigs();
            mSupports = new SupportChecker(mContext, initConfigs.marketIsolatedDownload, initConfigs.wxAppId);
        }
        return mSupports;
    }

    /**
     * Takes the Tk manager from the UI adapter, or else a no-op one whose methods do nothing or
     * return false. The result is cached after the first call.
     */
    public synchronized ITkLiveManager getTkLiveManager() {
        if (null == mITkLiveManager) {
            mITkLiveManager = FeedUiAdapterHelper2.getUiAdapter().getTkManager(mContext);
            if (null == mITkLiveManager) {
                mITkLiveManager = new ITkLiveManager() {
                    @Override
                    public void init(Context context, String appId) {

                    }

                    @Override
                    public void enableLog(Context context) {

                    }

                    @Override
                    public boolean isInitSuccess(Context context) {
                        return false;
                    }

                    @Override
                    public boolean enterRoom(View view, int type, String businessExt, @NonNull String appId, @NonNull String pkgName) {
                        return false;
                    }
                };
            }
        }
        return mITkLiveManager;
    }

    /**
     * The target is looked up on each show call: the config's provider first, then the UI
     * adapter's. With neither, nothing is shown; otherwise the call is run through
     * MainThreadHandler.runOnMainThread.
     */
    @NonNull
    public synchronized ToastProvider getToastProvider() {
        if (null == mToastProvider) {
            mToastProvider = new ToastProvider() {
                @Nullable
                private ToastProvider getRealToastProvider() {
                    ToastProvider toastProvider = getInitConfigs().mToastProvider;
                    if (null == toastProvider) {
                        toastProvider = FeedUiAdapterHelper2.getUiAdapter().getToastProvider();
                    }
                    return toastProvider;
                }

                @Override
                public void showToast(final Context context, final String content, final int duration) {
                    final ToastProvider toastProvider = getRealToastProvider();
                    if (null != toastProvider) {
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                LogTool.d(TAG, "showToast: content = " + content + ", duration");
                                toastProvider.showToast(context, content, duration);
                            }
                        });
                    }
                }

                @Override
                public void showToast(final Context context, final Drawable iconDrawable, final String content, final String buttonText, final View.OnClickListener buttonClickListener) {
                    final ToastProvider toastProvider = getRealToastProvider();
                    if (null != toastProvider) {
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                toastProvider.showToast(context, iconDrawable, content, buttonText, buttonClickListener);
                            }
                        });
                    }
                }
            };
        }
        return mToastProvider;
    }

    @NonNull
    public synchronized WebCache getWebCache() {
        if (null == mWebCache) {
            mWebCache = new WebCache(mContext);
        }
        return mWebCache;
    }

    /**
     * Opens the URL from the current Activity when ActivityHolder has one, and from the
     * application context otherwise. The WebStat records the start of the activity for this URL as
     * not preloaded.
     */
    @NonNull
    public synchronized WebLoader getWebLoader() {
        if (mWebLoader == null) {
            mWebLoader = new WebLoader() {
                @Override
                public boolean loadUrl(String url, @Nullable WebParams params) {
                    Context activityContext = getActivityHolder().getActivity();
                    LogTool.i(TAG, "loadUrl: url = " + url + ", params = " + params + ", activityContext = " + activityContext);
                    WebStat webStat = new WebStat();
                    webStat.onStartActivity();
                    webStat.attachHttpUrl(url);
                    webStat.setResourcePreload(false);
                    return ActionUtilities.startWebActivity(activityContext == null ? mContext : activityContext, url, "", true, webStat, params);
                }
            };
        }
        return mWebLoader;
    }

    @Nullable
    public String getWebUA() {
        // Read from the current config on every call, so before init it is the default config's
        // value.
        String webUA = getInitConfigs().webUA;
        LogTool.dArray(TAG, "getWebUA: webUA = " + webUA);
        return webUA;
    }

    /**
     * Keeps only the first non-null config; a null config or any later call just logs and returns.
     * The config is stored before the rest of setup, so hasInitialized and getInitConfigs already
     * see it while setup is running.
     */
    public void init(final InitConfigs initConfigs) {
        if (null == initConfigs) {
            LogTool.i(TAG, "init: initConfigs is null");
            return;
        }
        if (null != mInitConfigs) {
            // 对已经存在的配置进行日志佐证。避免在使用时存在疑问。
            LogTool.i(TAG, "init: already mInitConfigs = " + mInitConfigs);
            return;
        }
        mInitConfigs = initConfigs;
        long startTime = System.currentTimeMillis();
        // Logging setup is posted to the IO pool, so initLogTime measures only the dispatch, not
        // the setup itself.
        initializeLogan(false);
        long initLogTime = System.currentTimeMillis() - startTime;
        // The UI adapter helper is set up here, before uiAdapter is read on the next line and
        // before onInitBefore runs.
        FeedUiAdapterHelper2.init(mContext);
        final IFeedUiAdapter uiAdapter = getFeedUiAdapter();
        LifeCycleManager.getInstance().onInitBefore(mContext, initConfigs);
        // Background part of init: MSP reporting, id mapping, request preparation, mix ad setup,
        // ids and an accelerometer check. It may still be running after init returns.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                initMSPCmnSDK();
                MspIdMappingTool.init(mContext, new MspIdMappingTool.IMspResultListener() {
                    @Override
                    public void onIdMappingError(int netCode, String errorMsg, String enterId) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Stat.newStat(mContext, 136)
                                    .putStatType(enterId)
                                    .putStatCode(Integer.toString(netCode))
                                    .putStatMsg(errorMsg)
                                    .fire();
                        }
                    }
                });
                PreRequestManager.getInstance().prepare(mContext);
                initializeMixAd();
                IdUtilities.init();
                // When the first check returns false, it is repeated once after 8000 ms on the
                // scheduler. The result of the repeat is not used here.
                if (!SystemAbilityUtils.checkAccelerometerEnable(mContext)) {
                    ThreadPoolTool.schedule().schedule(new Runnable() {
                        @Override
                        public void run() {
                            SystemAbilityUtils.checkAccelerometerEnable(mContext);
                        }
                    }, 8000, TimeUnit.MILLISECONDS);
                }
                LogTool.d(TAG, "init prepare costTime:" + (System.currentTimeMillis() - time));
            }
        });
        if (initConfigs.initializePlayer) {
            MediaPlayerManager.getInstance(mContext).initializePlayer();
        }
        // Every timing is measured from startTime, so the values are cumulative. Example: if
        // player setup ends at 12 ms and Ob setup at 40 ms, initializeObSdkTime logs 40, not 28.
        long initializePlayerTime = System.currentTimeMillis() - startTime;

        if (initConfigs.initializeObSdk) {
            initializeObSdk();
        }
        long initializeObSdkTime = System.currentTimeMillis() - startTime;

        if (initConfigs.initializeJsApiSdk) {
            initializeJsApiSdk();
        }
        long initializeJsApiSdkTime = System.currentTimeMillis() - startTime;

        if (initConfigs.initializeFresco) {
            initializeFresco();
        }
        long initializeFrescoTime = System.currentTimeMillis() - startTime;

        IdTool.updateOpenId(mContext);

        // Replaces any holder that getActivityHolder created earlier.
        mActivityHolder = new ActivityHolder(mContext);
        if (null != initConfigs.statReporter) {
            getGlobalListener().addStatReporter(initConfigs.statReporter);
        }
        ShareManager.getInstance(mContext).init(new ShareConfigs.Builder().setWxAppId(initConfigs.wxAppId).build());
        Map<String, String> map = new HashMap<>();
        // The map referer is added only when non-empty; otherwise MapSearchTool.init receives an
        // empty map.
        if (!TextUtils.isEmpty(initConfigs.txMapReferer)) {
            map.put("com.tencent.map", initConfigs.txMapReferer);
        }
        MapSearchTool.init(map);
        MediaPlayerManager.getInstance(mContext).setPlayWithRemote(initConfigs.playWithRemote);
        int playerType = initConfigs.playerType;
        // A config playerType of 0 defers to the UI adapter's value when an adapter exists.
        // Example: config 0 with an adapter returning 2 gives 2; config 1 stays 1.
        if (null != uiAdapter && playerType == 0) {
            playerType = uiAdapter.getPlayerType();
        }
        MediaPlayerManager.getInstance(mContext).setPlayerType(playerType);
        MediaPlayerManager.getInstance(mContext).setPlayerCacheEnable(initConfigs.playerCacheEnable);
        // 添加支持功能提供Provider
        getSupports();
        LifeCycleManager.getInstance().onInitAfter(mContext, initConfigs);
        long initTotalTime = System.currentTimeMillis() - startTime;
        LogTool.iArray(TAG, "init: initConfigs = ", initConfigs, ", "
                + "end: initLogTime = ", initLogTime, ", "
                + "initializePlayerTime = ", initializePlayerTime, ", "
                + "initObSdkTime = ", initializeObSdkTime, ", "
                + "initJsApiSdkTime = ", initializeJsApiSdkTime, ", "
                + "initFrescoTime = ", initializeFrescoTime, ", "
                + "initTotalTime = ", initTotalTime
        );
    }

    /**
     * Initializes Fresco unless it is already initialized and has a drawee controller builder
     * supplier. Failures are logged only. Unlike initializeFresco, it has no once-only flag.
     */
    public void initFresco() {
        try {
            boolean hasInit = Fresco.hasBeenInitialized() && (Fresco.getDraweeControllerBuilderSupplier() != null);
            if (!hasInit) {
                Fresco.initialize(mContext);
                LogTool.d(TAG, "initializeFresco: ");
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "FeedWarn initializeFresco error");
        }
    }

    /**
     * Runs initFresco at most once through mFrescoInitialized. Used by init when configured and by
     * getImageLoader.
     */
    public void initializeFresco() {
        if (!mFrescoInitialized.compareAndSet(false, true)) {
            return;
        }
        initFresco();
    }

    /**
     * Sets up the JS API helper once. pause and resume forward to the helper only after this flag
     * is set.
     */
    public void initializeJsApiSdk() {
        if (!mJsApiInitialized.compareAndSet(false, true)) {
            return;
        }
        getJsApiHelper().init();
    }

    /**
     * init calls this from its IO task. INIT_LOCK keeps the body from overlapping initializeSt.
     */
    public void initializeMixAd() {
        if (!mMixAdInitialized.compareAndSet(false, true)) {
            return;
        }
        synchronized (INIT_LOCK) {
            MonitorManager.getInstance().init(mContext);
            MixAdManager.getInstance().init(mContext, BrandTool.getBrand(mContext), "CN");
            LogTool.d(TAG, "initializeMixAd: ");
        }
    }

    /**
     * Acts only for webType 2. The type is checked before the flag is taken, so a call with any
     * other type leaves the step available to later calls.
     */
    public void initializeObSdk() {
        int webType = getWebType();
        if (webType != 2) {
            return;
        }
        if (!mObSdkInitialized.compareAndSet(false, true)) {
            return;
        }
        try {
            // ObSdk is left alone when its init status is already positive, and the flag remains
            // set.
            if (ObSdk.getInitStatus() > 0) {
                return;
            }
            Map<String, Object> pathList = new HashMap<>();
            pathList.put("is_overseas", false);
            // The startup callback only logs success or failure; the WebView switch callbacks are
            // empty. Errors thrown during setup are reported as stat 13 type initializeObSdk and
            // tracked.
            ObSdk.initKernelEnvironment((Application) mContext.getApplicationContext(), new StartupCallback() {
                public void onFailure() {
                    LogTool.d(TAG, "initializeObSdk onFailure: ");
                }

                public void onSuccess() {
                    LogTool.d(TAG, "initializeObSdk onSuccess: ");
                }

                public void onStartSwitchWebView() {

                }

                public void onSwitchWebViewFinish(WebView webView) {

                }
            }, pathList);
            LogTool.d(TAG, "initializeObSdk: ");
        } catch (Throwable t) {
            LogTool.w(TAG, "FeedWarn initializeObSdk: ", t);
            String exceptionMessage = FeedUtilities.getExceptionMessage(t);
            Stat.newStat(mContext, 13)
                    .putStatType("initializeObSdk")
                    .putStatMsg(exceptionMessage)
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass(TAG)
                    .setOccurMethod("initializeObSdk")
                    .setErrorMsg(exceptionMessage)
                    .setCallTrace(t)
                    .build());
        }
    }

    /**
     * Initializes TecOBusStat and STManager once, under INIT_LOCK. pause and resume call STManager
     * only after this flag is set.
     */
    public void initializeSt() {
        if (!mStInitialized.compareAndSet(false, true)) {
            return;
        }
        synchronized (INIT_LOCK) {
            TecOBusStat.getInstance(mContext).init();
            LogTool.d(TAG, "initializeOBus: ");
            STManager.getInstance().init(mContext, BrandTool.getBrand(mContext), "CN",
                    new InitParams.Builder().setIsLoganInit(false).setPkgName("com.ixtavio.feed").build());
            Map<String, String> map = new HashMap<>();
            // Version name and code become strings by concatenation with an empty string, so a
            // null value is sent as the text null.
            map.put("sdkVerName", FeedAdManager.getInstance(mContext).getSDKVersion() + "");
            map.put("sdkVerCode", FeedAdManager.getInstance(mContext).getSDKVersionCode() + "");
            STManager.getInstance().registerOBusParams(mContext, new OBusParams.Builder()
                    .setOBusParams(131500L, "2003", "YOUR_OBUS_SECRET")
                    .setCustomHeader(map)
                    .build());
            LogTool.d(TAG, "initializeSt: ");
        }
    }

    /**
     * Returns the provider's status, or defaultStatus when the config has no provider.
     * allowPersonalRecommend passes true as the default.
     */
    public boolean isAppOuidStatus(boolean defaultStatus) {
        InitConfigs initConfigs = getInitConfigs();
        AppOuidStatusProvider provider = initConfigs.appOuidStatusProvider;
        boolean appOuidStatus;
        if (null == provider) {
            appOuidStatus = defaultStatus;
        } else {
            appOuidStatus = provider.getAppOuidStatus();
        }
        return appOuidStatus;
    }

    public boolean isEnableDebug() {
        // Logs the value on every call.
        LogTool.d(TAG, "isEnableDebug: " + mEnableDebug);
        return mEnableDebug;
    }

    /**
     * 是否为未成年模式
     *
     * @return true表示未成年模式
     */
    public boolean isMinorMode() {
        // Both support and the provider's answer are required. && skips isMinorMode when support
        // is false, and any exception yields false.
        getMinorModeProvider();
        boolean minorMode = false;
        try {
            minorMode = mMinorModeProvider.supportMinorMode() && mMinorModeProvider.isMinorMode();
        } catch (Throwable throwable) {
            LogTool.w(TAG, "isMinorMode", throwable);
        }
        return minorMode;
    }

    /**
     * 网络权限被给予后调用。SDK内部使用
     */
    public void onNetworkPermit() {
        // Setting the flag and notifying LifeCycleManager happen on every call, including each
        // resume; the steps after the guard run once.
        LogTool.i(TAG, "onNetworkPermit: ");
        mNetworkPermit = true;
        LifeCycleManager.getInstance().onNetworkPermitInit();
        if (!mInitializedOnNetworkPermit.compareAndSet(false, true)) {
            return;
        }
        // JS API and app downloader setup run on the caller's thread. Support refresh, account
        // setup, the video cache and the log upload check go to one IO task, in that order.
        initializeJsApiSdk();
        initAppDownloader();
        DataManager.getInstance(mContext).getRepository().init();
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                getSupports().refresh();
                getAccountTool().initAccountManager();
                VideoCacheManager.getInstance(mContext);
                logCheck();
            }
        });
    }

    /**
     * 在媒体申请广告前调用。SDK内部使用
     */
    public void onPrepareAdRequest() {
        if (!mOnPrepareAdRequestInitialized.compareAndSet(false, true)) {
            return;
        }
        LogTool.i(TAG, "onPrepareAdRequest");
        // 仅执行一次，在IO线程中准备请求所需的数据
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // The MSP transparent update runs first, then SupportChecker prepares request
                // data, both on one IO task.
                MspIdMappingTool.asyncTryUpdateMspTransparent(mContext);
                getSupports().prepareRequest();
            }
        });
    }

    /**
     * Clears both mResume and mNetworkPermit; resume sets them again. Any exception is reported as
     * stat 14 type pause and tracked, never thrown.
     */
    public void pause() {
        LogTool.i(TAG, "pause: ");
        try {
            mResume = false;
            mNetworkPermit = false;
            if (mStInitialized.get()) {
                STManager.getInstance().pause(mContext);
            }
            if (mJsApiInitialized.get()) {
                getJsApiHelper().onPause();
            }
            // getWebCache creates the cache here if nothing has created it yet.
            getWebCache().pause();
            LifeCycleManager.getInstance().onPause();
        } catch (Throwable e) {
            LogTool.w(TAG, "FeedWarn pause: ", e);
            String exceptionMessage = FeedUtilities.getExceptionMessage(e);
            Stat.newStat(mContext, 14)
                    .putStatType("pause")
                    .putStatMsg(FeedUtilities.getExceptionMessage(e))
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass(TAG)
                    .setOccurMethod("pause")
                    .setErrorMsg(exceptionMessage)
                    .setCallTrace(e)
                    .build());
        }
    }

    public void resume() {
        LogTool.i(TAG, "resume: ");
        try {
            mResume = true;
            // Calling onNetworkPermit here means the first resume triggers the one-time network
            // setup. Every resume also sets the network flag again after pause cleared it.
            onNetworkPermit();
            if (mStInitialized.get()) {
                STManager.getInstance().resume(mContext);
            }
            if (mJsApiInitialized.get()) {
                getJsApiHelper().onResume();
            }
            getWebCache().resume();
            // The UI adapter's lifecycle callback is notified only when both the adapter and its
            // callback exist. Failures are reported as stat 14 type resume.
            IFeedUiAdapter uiAdapter = getFeedUiAdapter();
            ILifeCycleCallback lifeCycleCallback = uiAdapter != null ? uiAdapter.getLifeCycleCallback() : null;
            if (lifeCycleCallback != null) {
                lifeCycleCallback.onResume();
            }
            LifeCycleManager.getInstance().onResume();
        } catch (Throwable e) {
            LogTool.w(TAG, "FeedWarn resume: ", e);
            String exceptionMessage = FeedUtilities.getExceptionMessage(e);
            Stat.newStat(mContext, 14)
                    .putStatType("resume")
                    .putStatMsg(exceptionMessage)
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass(TAG)
                    .setOccurMethod("resume")
                    .setErrorMsg(exceptionMessage)
                    .setCallTrace(e)
                    .build());
        }
    }

    /**
     * 平台是否支持未成年模式
     */
    public boolean supportMinorMode() {
        // Returns false when the provider throws.
        getMinorModeProvider();
        boolean supportMinorMode = false;
        try {
            supportMinorMode = mMinorModeProvider.supportMinorMode();
        } catch (Throwable throwable) {
            LogTool.w(TAG, "supportMinorMode", throwable);
        }
        return supportMinorMode;
    }

    /**
     * This getter and those below read the current config on every call; before init, they return
     * the default config's values.
     */
    @Nullable
    public synchronized MobileConfirmListener getDownloadMobileConfirmListener() {
        return getInitConfigs().downloadMobileConfirmListener;
    }

    @Nullable
    public IFeedUiAdapter getFeedUiAdapter() {
        return FeedUiAdapterHelper2.getUiAdapter();
    }

    @Nullable
    public synchronized Interceptors getInterceptors() {
        return getInitConfigs().interceptors;
    }

    public synchronized MinorModeVerifyProvider getMinorModeVerifyProvider() {
        return getInitConfigs().mMinorModeVerifyProvider;
    }

    @Nullable
    public synchronized MobileConfirmListener getPlayMobileConfirmListener() {
        return getInitConfigs().playMobileConfirmListener;
    }

    @Nullable
    public synchronized WebInteractionListener getWebInteractionListener() {
        return getInitConfigs().webInteractionListener;
    }

    public synchronized int getWebType() {
        return getInitConfigs().webType;
    }

    /**
     * Reports whether the app downloader exists, without creating it.
     */
    public synchronized boolean hasAppDownloader() {
        return null != mAppDownloader;
    }

    /**
     * True from the start of the first accepted init call, even while its setup is still in
     * progress.
     */
    public synchronized boolean hasInitialized() {
        return mInitConfigs != null;
    }

    /**
     * Comes from DevConfig.IS_DEV; chooses level 2 or 3 in the log setup methods.
     */
    public boolean isDev() {
        return DevConfig.IS_DEV;
    }

    /**
     * Foreground when resume was called without a later pause, or when ActivityHolder reports a
     * foreground Activity. initAppDownloader's delayed task checks this.
     */
    public boolean isForeground() {
        return mResume ||
                getActivityHolder().getForegroundActivity() != null;
    }

    /**
     * Set by onNetworkPermit and cleared by pause.
     */
    public synchronized boolean isNetworkPermit() {
        return mNetworkPermit;
    }

    /**
     * Calls AcTools.isSoEnabled and EncryptUtils.isSoEnabled on an IO task, so the caller is not
     * blocked. The results are ignored and any Throwable is logged.
     */
    public void prepare() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    AcTools.isSoEnabled();
                    EncryptUtils.isSoEnabled();
                } catch (Throwable t) {
                    LogTool.w(TAG, "prepare so exception ", t);
                }
            }
        });
    }
}
