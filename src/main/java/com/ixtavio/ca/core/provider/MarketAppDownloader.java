/*
 * Bridges the AppDownloader contract to a market raw downloader. Commands flow from the public
 * start, pause, resume and remove methods through DownloadStore to rawDownloader. State updates
 * come back through rawDownloadListener into handleDownloadInfoChange, which rewrites the state,
 * reports stats, stores the result and pushes it to listeners on the callback thread. Market
 * support starts from Providers, is refined off the main thread from rawDownloader's stored cache,
 * and is refreshed by updateSupportCache. The raw listener is added once, either lazily before a
 * start or pause or when a download listener is added. Packages that failed without network wait
 * in noNetworkPackages until the network observer reports a change.
 */
package com.ixtavio.ca.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.DownloadTrackImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloaderImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RawDownloadListener;
import com.ixtavio.ca.core.innerapi.provider.RestoreAppHelper;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.CallbackHandler;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.StatUtils;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.AppDownloadOBusStatObject;
import com.ixtavio.ca.core.monitor.PackageMonitor;
import com.ixtavio.ca.core.utils.MarketTokenRequester;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MarketAppDownloader extends AppDownloader {

    private static final String TAG = "MarketAppDownloader";

    /**
     * Both locks are static, so registration and support refreshes are serialized across every
     * instance, not just this one.
     */
    private static final Object registerLock = new Object();
    private static final Object supportLock = new Object();

    private final Context context;

    private final MarketRawDownloader rawDownloader;

    private final DownloadStore downloadStore;

    private final boolean authTokenRequired;
    private final String downloadToken;
    private final int downloaderType;

    /**
     * Packages whose download stopped while no network was available; drained and resumed with
     * reserve=true by mNetworkChangedListener, and pruned by later state changes and by
     * removeDownload.
     */
    private final Set<String> noNetworkPackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Packages for which stat 113 has already been reported by this instance, so each package
     * reports it at most once.
     */
    private final Set<String> reportedPackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Keys already passed to rawDownloader.sync, so addDownloadObserver only syncs keys it has not
     * seen before.
     */
    private final Set<String> observedPackages = Collections.synchronizedSet(new HashSet<>());

    /**
     * Last recorded info per package, used only by recordDownloadInfoChange to decide whether a
     * change is large enough to log.
     */
    private final ConcurrentHashMap<String, DownloadInfoImpl> lastDownloadInfos =
            new ConcurrentHashMap<>();

    /**
     * Tokens fetched by requestTokenAndRetry, keyed by package; an entry is dropped when a
     * download reports error code 2.
     */
    private final ConcurrentHashMap<String, Token> tokens = new ConcurrentHashMap<>();

    private final com.ixtavio.feed.api.params.DownloadListener downloadListener;

    private final AtomicBoolean listenerRegistered = new AtomicBoolean(false);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until updateSupportCache first runs; while it is null, the constructor's
     * background task may overwrite marketSupport with rawDownloader's stored value.
     */
    private volatile Boolean supportCache = null;

    private volatile boolean marketSupport;
    private boolean markDetailSupported;

    private volatile boolean mNeedMarketListerner = false;

    /**
     * Prefers the raw downloader supplied by the UI adapter and falls back to
     * MarketRawDownloaderImpl built from the same configs.
     */
    public MarketAppDownloader(Context context, final InitConfigs configs,
                               com.ixtavio.feed.api.params.DownloadListener downloadListener) {
        super(context);
        this.context = context;
        this.authTokenRequired = configs.marketAuthToken;
        this.downloadToken = configs.marketDownloadToken;
        this.downloaderType = configs.marketDownloaderType;

        this.downloadStore = new DownloadStore(context);

        this.downloadListener = downloadListener;

        MarketRawDownloader.MarketDownloadConfigs downloadConfigs = buildDownloadConfigs(configs);
        MarketRawDownloader marketRawDownloader = FeedUiAdapterHelper2.getUiAdapter().getMarketRawDownloader(context,downloadConfigs);
        if (null == marketRawDownloader) {
            marketRawDownloader = new MarketRawDownloaderImpl(context, downloadConfigs);
        }

        LogTool.i(TAG, "MarketAppDownloader: marketRawDownloader = " + marketRawDownloader);

        this.rawDownloader = marketRawDownloader;

        // Initial support value from Providers so support checks have an answer before the
        // background task below finishes.
        this.marketSupport = Providers.getInstance(context).getSupports().isMarketSupported();
        // Support refinement, receiver registration and network listening run on a computation
        // thread, so the constructor returns without waiting on rawDownloader.
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                // Skipped once updateSupportCache has run, so a live support() result is not
                // replaced by the older stored cache.
                if (MarketAppDownloader.this.supportCache == null) {
                    MarketAppDownloader.this.marketSupport = MarketAppDownloader.this.rawDownloader.getSupportCache(MarketAppDownloader.this.context);
                }
                if (MarketAppDownloader.this.marketSupport) {
                    MarketAppDownloader.this.markDetailSupported = MarketAppDownloader.this.rawDownloader.isSupportCallBackTraceId();
                }
                LogTool.i(TAG, "MarketDownloadImpl: mSupport = "
                        + MarketAppDownloader.this.marketSupport);
                registerPackageReceiver(context);
                Providers.getInstance(MarketAppDownloader.this.context).getNetworkObserver().addListener(mNetworkChangedListener);
            }
        });

    }

    /**
     * Queries rawDownloader.support() when there is no value yet, when the last value was false,
     * or when forced. Once it is true, unforced calls keep it, so the per-update call from
     * rawDownloadListener stops querying. Example: the first unforced call gets false; the next
     * unforced call queries again; after a true result, only forceUpdate triggers another query.
     * Each query is persisted through putSupportCache and mirrored into marketSupport.
     */
    private void updateSupportCache(boolean forceUpdate) {
        synchronized (supportLock) {
            if (supportCache == null
                    || supportCache.booleanValue() == false || forceUpdate) {
                supportCache = rawDownloader.support();
                rawDownloader.putSupportCache(context, supportCache);
                marketSupport = supportCache;
                if (supportCache) {
                    markDetailSupported = rawDownloader.isSupportCallBackTraceId();
                }
            }
        }
    }

    /**
     * Collects every stored package whose state is neither 7 nor 5 and whose name is non-empty,
     * marks those packages as observed, and asks rawDownloader to sync them in one call.
     */
    private void syncDownloadInfos() {
        queryDownloadInfos(new Downloader.DownloadInfosCallback() {
            @Override
            public void onDownloadInfos(List<DownloadInfo> downloadInfos) {
                Set<String> packageNames = new HashSet<>();
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (downloadInfo.getState() != 7 &&
                            downloadInfo.getState() != 5) {
                        String packageName = downloadInfo.getPackageName();
                        LogTool.d(TAG, "syncDownloadInfo: packageName = " + packageName);
                        if (!TextUtils.isEmpty(packageName)) {
                            packageNames.add(packageName);
                        }
                    }
                }
                observedPackages.addAll(packageNames);
                rawDownloader.sync(packageNames);
            }
        });
    }

    private void unregisterMarketListener() {
        LogTool.d(TAG, "tryUnRegisterMarketListener");
    }

    private void registerMarketListenerAsync() {
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                registerMarketListener(true);
            }
        });
    }

    /**
     * Copies the market fields of InitConfigs into the raw downloader's builder; autoDelApk is set
     * only when the config value is non-null, so the builder's own default applies otherwise.
     */
    public static MarketRawDownloader.MarketDownloadConfigs buildDownloadConfigs(InitConfigs configs) {
        MarketRawDownloader.MarketDownloadConfigs.Builder configBuilder = new MarketRawDownloader.MarketDownloadConfigs.Builder()
                .setMarketDownloaderType(configs.marketDownloaderType)
                .setSecret(configs.marketSecret)
                .setKey(configs.marketKey)
                .setIsolatedDownload(configs.marketIsolatedDownload)
                .setAuthToken(configs.marketAuthToken)
                .setDownloadToken(configs.marketDownloadToken)
                .setMaxCount(configs.marketMaxCount)
                .setSaveDir(configs.marketSaveDir)
                .setBasePkg(configs.marketBasePkg);
        if (null != configs.marketAutoDelApk) {
            configBuilder.setAutoDelApk(configs.marketAutoDelApk
                    ? MarketRawDownloader.MarketDownloadConfigs.Builder.AUTO_DEL_APK_TRUE
                    : MarketRawDownloader.MarketDownloadConfigs.Builder.AUTO_DEL_APK_FALSE);
        }
        return configBuilder.build();
    }

    /**
     * Resyncs an installed or replaced package only when its stored state is 6; the sync runs 500
     * ms later on the callback handler. The lookup also registers the package as observed through
     * getDownloadInfo.
     */
    private void syncAddedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadInfoImpl downloadInfo = getDownloadInfo(packageName);
        if (downloadInfo != null &&
                downloadInfo.getState() == 6) {
            LogTool.d(TAG, "onPackageAdded: sync packageName = " + packageName);
            CallbackHandler.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Set<String> packageNames = new HashSet<>();
                    packageNames.add(packageName);
                    rawDownloader.sync(packageNames);
                }
            }, 500);
        }
    }

    /**
     * Runs inline when already on the callback handler's looper, otherwise posts, so pushes from
     * handleDownloadInfoChange always reach listeners on that thread.
     */
    private void runOnCallbackThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() != CallbackHandler.handler().getLooper()) {
            CallbackHandler.handler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * With needCheckSupported=true, support is re-queried and registration requires support. With
     * false, as from runWhenListenerReady, the listener is added even when the market is
     * unsupported. compareAndSet guarantees a single addDownloadListener call, and stored infos
     * are synced only when the cached support is true.
     */
    private void registerMarketListener(boolean needCheckSupported) {
        synchronized (registerLock) {
            updateSupportCache(needCheckSupported);
            if (!needCheckSupported || marketSupport) {
                if (listenerRegistered.compareAndSet(false, true)) {
                    LogTool.i(TAG, "MarketDownloadImpl: register download listener = support:" + marketSupport);
                    rawDownloader.addDownloadListener(rawDownloadListener);
                    if (supportCache != null && supportCache.booleanValue() == true) {
                        syncDownloadInfos();
                    }
                }
            } else {
                LogTool.i(TAG, "registerMarketListener failed, not support");
            }
        }
    }

    /**
     * Returns false without recording when network use is not permitted. Otherwise a change counts
     * when the package is new, its state differs, progress moved by more than 3, or at least 2000
     * ms passed. Example: last progress 10, new progress 12.5, same state, 1500 ms later gives
     * false and nothing is stored, so the next update is still compared against 10.
     */
    private boolean recordDownloadInfoChange(DownloadInfoImpl downloadInfo) {
        if (downloadInfo == null || !isNetworkPermitted()) {
            return false;
        }

        boolean changed = false;

        String pkgName = downloadInfo.getPackageName();
        DownloadInfoImpl lastDownloadInfo = lastDownloadInfos.get(pkgName);
        if (lastDownloadInfo == null) {
            changed = true;
        } else if (lastDownloadInfo.getState() != downloadInfo.getState()) {
            changed = true;
        } else if (Math.abs(downloadInfo.getProgress() - lastDownloadInfo.getProgress()) > 3.0f) {
            changed = true;
        } else if (downloadInfo.getTimeMillis() - lastDownloadInfo.getTimeMillis() >= 2000) {
            changed = true;
        }

        if (changed) {
            lastDownloadInfos.put(pkgName, downloadInfo);
        }

        return changed;
    }

    private boolean isNetworkPermitted() {
        return Providers.getInstance(context).isNetworkPermit();
    }

    /**
     * Every raw update first gets an unforced support refresh; it is then handled off the main
     * thread, and infos that are not DownloadInfoImpl are dropped.
     */
    private final RawDownloadListener rawDownloadListener =  new RawDownloadListener() {

        @Override
        public void onDownloadInfoChanged(@NonNull final DownloadInfo info) {
            updateSupportCache(false);
            runInBackground(new Runnable() {
                public void run() {
                    if (info instanceof DownloadInfoImpl) {
                        pushOnDownloadInfoReceived((DownloadInfoImpl) info);
                        handleDownloadInfoChange((DownloadInfoImpl) info);
                    }
                }
            });
        }
    };

    /**
     * Posts to the callback handler and resumes the waiting packages only when there are some,
     * network is available and network use is permitted. Otherwise the set is kept for the next
     * change.
     */
    private final NetworkObserver2.NetworkChangedListener mNetworkChangedListener = new NetworkObserver2.NetworkChangedListener() {
        @Override
        public void onNetworkChanged() {
            CallbackHandler.handler().post(new Runnable() {
                @Override
                public void run() {
                    if (noNetworkPackages.isEmpty()) {
                        return;
                    }

                    if (!FeedUtilities.isNetworkAvailable(context)) {
                        return;
                    }

                    if (!Providers.getInstance(context).isNetworkPermit()) {
                        LogTool.d(TAG, "mNetworkChangedListener: !isNetworkPermit");
                        return;
                    }

                    // Copies and clears the set before resuming, so packages re-added during
                    // resume are kept for the next network change instead of being lost or looped
                    // over.
                    Set<String> packageNames = new HashSet<>(noNetworkPackages);
                    noNetworkPackages.clear();
                    for (String packageName : packageNames) {
                        LogTool.i(TAG, "mNetworkChangedListener: resumeDownload packageName = " + packageName);
                        resumeDownload(packageName, true);
                    }

                }
            });
        }
    };

    /**
     * Handles the broadcast on a computation thread. The package name is the scheme-specific part
     * of the package: URI. Added and replaced both count as not removed, so both trigger
     * syncAddedPackage and a package-added push.
     */
    private class PackageChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();
                    Uri dataUri = intent.getData();
                    if (action != null && dataUri != null) {
                        String packageName = dataUri.getSchemeSpecificPart();
                        LogTool.i(TAG, "mPackageChangedReceiver: packageName = " + packageName +
                                ", action = " + action);
                        boolean isRemoved = Intent.ACTION_PACKAGE_REMOVED.equals(action);
                        if (!isRemoved) {
                            syncAddedPackage(packageName);
                        }
                        notifyPackageChanged(packageName, isRemoved);
                    }
                }
            });
        }
    }

    private final BroadcastReceiver mPackageChangedReceiver = new PackageChangedReceiver();

    /**
     * Package pushes are always delivered on the callback handler thread.
     */
    private void notifyPackageChanged(final String packageName, final boolean isRemoved) {
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                if (isRemoved) {
                    pushOnPackageRemoved(packageName);
                } else {
                    pushOnPackageAdded(packageName);
                }
            }
        });
    }

    /**
     * The package data scheme is required because package broadcasts carry package: URIs and would
     * not match the filter without it.
     */
    private void registerPackageReceiver(Context context) {
        final IntentFilter packageChangedFilter = new IntentFilter();
        packageChangedFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageChangedFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageChangedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageChangedFilter.addDataScheme("package");
        // Registered on the context passed in at construction; the receiver runs for as long as
        // that context does.
        context.registerReceiver(mPackageChangedReceiver, packageChangedFilter);
    }

    /**
     * Central state handler. It can rewrite the reported status, retry with a fresh token, report
     * stats, and then store and push the final info. lastDownloadInfo is read before the new info
     * is stored, so it holds the previous state used for pending detection.
     */
    private void handleDownloadInfoChange(final DownloadInfoImpl info) {
        if (info == null) {
            return;
        }

        LogTool.i(TAG, "handleChange: info = " + info);

        final String packageName = info.getPackageName();
        int status = info.getState();
        // The second argument, true, is passed as removeIfAbsent to DownloadStore.peekRequest.
        final Request request = this.findRequest(packageName, true);
        final FeedNativeAd feedNativeAd = request == null ? null : request.getNativeAd();

        final DownloadInfoImpl lastDownloadInfo = getDownloadInfo(packageName);

        DownloadInfoImpl.RestoreAppInfo restoreAppInfo = info.getRestoreAppInfo();
        // Restore-app updates skip the token, no-network and stat-113 handling below; status 9 is
        // recorded as a restore failure and reported onward as 0.
        if (restoreAppInfo != null && restoreAppInfo.useRestoreApp) {
            if (status == 9 || status == 7) {
                StatUtils.statRestoreAppResult(context, feedNativeAd,
                        new StatUtils.RestoreAppStateInfo.Builder().setCode(restoreAppInfo.errorCode)
                                .setMsg(restoreAppInfo.errorMsg)
                                .setPkgName(request != null ? request.getPackageName() : "")
                                .setCostTime(restoreAppInfo.costTime).build());
            }
            if (status == 9) {
                RestoreAppHelper.getInstance(context).putRestoreAppFailed(packageName, restoreAppInfo.errorCode);
                Providers.getInstance(context).getToastProvider().showToast(context, "网络波动，建议点击重试", 0);
                status = 0;
            }
        } else {
            if (request != null) {
                // Error code 2 drops the cached token and tries one token refresh. When the
                // refresh starts, this call returns without storing or pushing anything; if the
                // token request fails, the fallback re-enters this method. token_retry_count is
                // then 1, so requestTokenAndRetry returns false and the toast below is shown
                // instead.
                if (info.getErrorCode() == 2) {
                    tokens.remove(packageName);
                    boolean isRequestTokenAndRetry = requestTokenAndRetry(request, new Runnable() {
                        @Override
                        public void run() {
                            handleDownloadInfoChange(info);
                        }
                    }, info.getOperator());
                    if (isRequestTokenAndRetry) {
                        return;
                    }
                    Providers.getInstance(context).getToastProvider().showToast(context, "下载失败，请稍后重试。", 0);
                }
            }

            // Status 5 reports stat 16 and an OBus event with ret code 1004 only when no stored
            // info with a non-zero state exists for the package.
            if (status == 5) {
                if (!hasDownloadInfo(packageName)) {
                    String statMsg = "pkgName=" + packageName
                            + "&status=8"
                            + "&percent=" + info.getProgress()
                            + "&totalLength=" + info.getTotalLength()
                            + "&speed=" + info.getSpeed()
                            + "&errorCode=" + info.getExtraMsg();
                    String traceId = request == null ? null : request.getTraceId();
                    Stat.newStat(context, 16)
                            .putTraceId(String.valueOf(traceId))
                            .putStatMsg(statMsg)
                            .setFeedNativeAd(request == null ? null : request.getNativeAd())
                            .putStatCode(info.getExtraMsg())
                            .setReportForce(true).fire();
                    TecOBusStat.getInstance(context).track(
                            new AppDownloadOBusStatObject.Builder()
                                    .setMarketSupport(marketSupport)
                                    .setUseRestoreApp(request == null ? false : request.getUseRestoreApp())
                                    .setTraceId(traceId)
                                    .setRetMsg(info.getExtraMsg())
                                    .setErrorMsg(statMsg)
                                    .setPkgName(request == null ? "" : request.getPackageName())
                                    .setFeedNativeAd(request == null ? null : request.getNativeAd())
                                    .setRetCode(1004)
                                    .build()
                    );
                }

            } else if (status == 3) {
                // Only error code 1 with status 3 can queue the package, and the queue entry is
                // added only if the network is unavailable when the posted check runs.
                if (info.getErrorCode() == 1) {
                    this.addNoNetworkReservePackage(packageName);
                }

            } else if (status == 0) {
                // Status 0 for a package waiting on network is reported as 8; any status other
                // than 5, 3 and 0 takes it off the wait list.
                if (this.noNetworkPackages.contains(packageName)) {
                    status = 8;
                }

            } else {
                this.noNetworkPackages.remove(packageName);

            }

            if (!TextUtils.isEmpty(packageName) && !this.reportedPackages.contains(packageName)) {
                this.reportedPackages.add(packageName);
                this.reportDownloadStat(request, 113, packageName);
            }
        }

        // The stored and pushed info is rebuilt from the possibly rewritten status and carries the
        // request found above.
        final DownloadInfoImpl newDownloadInfo = new DownloadInfoImpl(packageName,
                status, info.getProgress(), info.getTotalLength(), info.getSpeed(),
                info.getClientTraceId(), 0, null, request);

        // Stored before pushing, so listeners that call getDownloadInfo or hasDownloadInfo during
        // the push already see the new state.
        downloadStore.putDownloadInfo(newDownloadInfo);

        if (recordDownloadInfoChange(newDownloadInfo)) {
            LogTool.i(TAG, "onDownloadInfoChanged: lastDownloadInfo = " +
                    lastDownloadInfo + ", downloadInfo = " + newDownloadInfo);
        }

        // Listeners get a possible synthetic pending push first, then the real change, whose
        // last-info field points at the pending info when one was pushed.
        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                DownloadInfoImpl pendingDownloadInfo =
                        pushPendingDownload(lastDownloadInfo, newDownloadInfo);
                pushOnDownloadInfoChanged(newDownloadInfo.newBuilder()
                        .setLastDownloadInfo(pendingDownloadInfo == null
                                ? lastDownloadInfo : pendingDownloadInfo)
                        .build());

                com.ixtavio.feed.api.params.DownloadListener listener = MarketAppDownloader.this.downloadListener;
                if (listener != null && request != null) {
                    listener.onDownloadChanged(MarketAppDownloader.this.context, newDownloadInfo, feedNativeAd, null);
                }
            }
        });
    }

    /**
     * Allows at most one token retry per request, counted by token_retry_count in the request's
     * shareData, and returns true as soon as the token request is issued. The rebuilt request
     * reuses the same shareData, so the incremented count carries over to it and a second failure
     * cannot start another retry.
     */
    private boolean requestTokenAndRetry(@NonNull final Request request,
                                         @Nullable final Runnable fallback, final int operator) {
        LogTool.iArray(TAG, "requestTokenAndOperatorDownload: request = ", request,
                ", operator = ", operator);

        JSONObject shareData = request.getShareData();

        int tokenRetryCount = shareData.optInt("token_retry_count", 0);
        if (tokenRetryCount >= 1) {
            return false;
        }

        final String packageName = request.getPackageName();
        FeedUtilities.putObject(shareData, "token_retry_count", tokenRetryCount + 1);

        InitConfigs configs = Providers.getInstance(context).getInitConfigs();

        MarketTokenRequester.requestToken(context, request.getNativeAd(),
                new MarketTokenRequester.TokenRequest.TokenRequestBuilder().setPackageName(packageName)
                        .setSystemId(configs.systemId)
                        .setAppSecret(configs.openPlatformAppSecret).build(),
                new MarketTokenRequester.TokenCallback() {

                    @Override
                    public void onTokenLoad(@NonNull String token) {
                        tokens.put(packageName, new Token.Builder().setPackageName(packageName)
                                .setToken(token)
                                .setLoadedTime(System.currentTimeMillis()).build());

                        Request newRequest = new Request.Builder(request.getDownloadKey())
                                .setPackageName(packageName)
                                .setDownPos(request.getDownPos())
                                .setCpd(request.getCpd())
                                .setChannel(request.getChannel())
                                .setTraceId(request.getTraceId())
                                .setTkCon(request.getTkCon())
                                .setTkRef(request.getTkRef())
                                .setDownloadToken(token)
                                .setNativeAd(request.getNativeAd())
                                .setShareData(request.getShareData())
                                .build();

                        switch (operator) {
                            case 2:
                                pauseDownload(newRequest);
                                break;
                            case 3:
                                removeDownload(newRequest);
                                break;
                            default:
                                startDownload(newRequest, request.getShareData().optBoolean("reserve", true));
                                break;
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable String errorMsg) {
                        if (fallback != null) {
                            fallback.run();
                        }
                    }
                });

        return true;
    }

    /**
     * Emits a synthetic state-1 info when the previous info is null or in state 0 and the new
     * state is not 0, 1 or 8. Example: last is null and new state is 2, so a copy in state 1 is
     * pushed and returned, and the caller uses it as the last info for the state-2 push. If the
     * last state is 2, it returns null and pushes nothing.
     */
    private DownloadInfoImpl pushPendingDownload(@Nullable final DownloadInfoImpl lastDownloadInfo,
                                                 @NonNull final DownloadInfoImpl downloadInfo) {
        int status = downloadInfo.getState();
        if (lastDownloadInfo != null && lastDownloadInfo.getState() != 0) {
            return null;
        }

        if (status == 0 || status == 1
                || status == 8) {
            return null;
        }

        final DownloadInfoImpl pendingDownloadInfo = downloadInfo.newBuilder()
                .setState(1)
                .setLastDownloadInfo(lastDownloadInfo)
                .build();

        LogTool.i(TAG, "pushOnDownloadPendingIfNeed: pendingDownloadInfo = " +
                pendingDownloadInfo);
        pushOnDownloadInfoChanged(pendingDownloadInfo);

        return pendingDownloadInfo;
    }

    @Nullable
    public Request findRequest(String packageName, boolean removeIfAbsent) {
        if (packageName == null) {
            return null;
        }
        return downloadStore.peekRequest(packageName, removeIfAbsent);
    }

    /**
     * When the listener is not yet added, registration runs on a computation thread without the
     * support check, and the action is then posted to the main thread; otherwise the action runs
     * on the caller's thread. Callers therefore cannot assume which thread runs it.
     */
    private void runWhenListenerReady(@NonNull final Runnable runnable) {
        if (!this.listenerRegistered.get()) {
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    MarketAppDownloader.this.registerMarketListener(false);
                    MarketAppDownloader.this.mainHandler.post(runnable);
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * The network check happens when the posted runnable runs on the callback handler, not at call
     * time.
     */
    private void addNoNetworkReservePackage(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                if (!FeedUtilities.isNetworkAvailable(context)) {
                    LogTool.i(TAG, "addNoNetworkReservePackage: !isNetworkAvailable packageName = " +
                            packageName);
                    noNetworkPackages.add(packageName);
                }
            }
        });
    }

    /**
     * The query-string message exists only when a request is given; with a null request, both the
     * Stat and the OBus event are sent with null or empty request fields. The OBus ret code is
     * derived from the statistic code.
     */
    private void reportDownloadStat(@Nullable Request request, int statisticCode, String statCode) {
        String statMsg = null;
        if (request != null) {
            statMsg = "pkgName=" + request.getPackageName()
                    + "&module=" + request.getDownPos()
                    + "&cpd=" + request.getCpd()
                    + "&channel=" + request.getChannel()
                    + "&tk_con=" + request.getTkCon()
                    + "&tk_ref=" + request.getTkRef()
                    + "&traceId=" + request.getTraceId()
                    + "&support=" + this.marketSupport;
        }

        Stat.newStat(this.context, statisticCode)
                .putTraceId(request == null ? null : String.valueOf(request.getTraceId()))
                .putStatMsg(statMsg)
                .putStatCode(statCode)
                .setReportForce(true)
                .putStatType(String.valueOf(request == null ? false : request.getUseRestoreApp()))
                .setFeedNativeAd(request == null ? null : request.getNativeAd())
                .fire();

        TecOBusStat.getInstance(this.context).track(
                new AppDownloadOBusStatObject.Builder()
                        .setMarketSupport(this.marketSupport)
                        .setUseRestoreApp(request == null ? false : request.getUseRestoreApp())
                        .setRetMsg(statCode)
                        .setErrorMsg(statMsg)
                        .setPkgName(request == null ? "" : request.getPackageName())
                        .setFeedNativeAd(request == null ? null : request.getNativeAd())
                        .setRetCode(AppDownloadOBusStatObject.getRetCodeByStatisticCode(statisticCode))
                        .build()
        );
    }

    /**
     * Offloads only from the main thread; from any other thread the runnable runs inline.
     */
    private void runInBackground(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolTool.computation().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Adding a listener triggers registration with a forced support check on a computation thread.
     */
    @Override
    public void addDownloadListener(final Downloader.DownloadListener listener) {
        super.addDownloadListener(listener);

        registerMarketListenerAsync();
    }

    @Override
    public void removeDownloadListener(final Downloader.DownloadListener listener) {
        super.removeDownloadListener(listener);

        unregisterMarketListener();
    }

    /**
     * Acts only when the flag actually changes, so repeated calls with the same value do nothing.
     */
    @Override
    public void needMarketDownloaderListener(boolean needListener) {
        if (mNeedMarketListerner != needListener) {
            mNeedMarketListerner = needListener;
            if (mNeedMarketListerner) {
                registerMarketListenerAsync();
            } else {
                unregisterMarketListener();
            }
        }
    }

    @Override
    public void onMarketDetailStarted() {
        LogTool.i(TAG, "onMarketDetailStarted: = " + this.marketSupport);
        this.rawDownloader.onMarketDetailStarted();
    }

    @Override
    public boolean supportMarkDetail() {
        LogTool.i(TAG, "supportMarkDetail: " + markDetailSupported);
        return markDetailSupported;
    }

    /**
     * Requires both platform market-app support from ActionUtilities and this downloader's support
     * flag.
     */
    @Override
    public boolean supportMarkDownload() {
        LogTool.i(TAG, "supportMarkDownload: " + this.marketSupport);
        return ActionUtilities.supportMarketApp() && this.marketSupport;
    }

    /**
     * A stored info in state 0 counts as no info. The lookup also registers the key as observed
     * through getDownloadInfo.
     */
    @Override
    public boolean hasDownloadInfo(String downloadKey) {
        DownloadInfoImpl downloadInfo = getDownloadInfo(downloadKey);
        return downloadInfo != null && downloadInfo.getState() != 0;
    }

    @Override
    public boolean isDownloadListenerRegistered() {
        return this.listenerRegistered.get();
    }

    @Override
    public void resumeDownload(String downloadKey) {
        this.resumeDownload(downloadKey, false);
    }

    /**
     * Resumes only when DownloadStore still holds a request for the key; otherwise the callback
     * returns and nothing is started.
     */
    @Override
    public void resumeDownload(String downloadKey, boolean reserve) {
        if (downloadKey == null) {
            return;
        }
        this.downloadStore.getRequest(downloadKey, new DownloadStore.RequestCallback() {
            @Override
            public void onRequest(Request request) {
                if (request == null) {
                    return;//如果获取不到。就拜拜了
                }
                MarketAppDownloader.this.startDownload(request, reserve);
            }
        });
    }

    /**
     * Track updates are ignored when null and are always pushed on the callback handler thread.
     */
    @Override
    public void onDownloadTrackChanged(DownloadTrackImpl track) {
        if (track == null) {
            return;
        }
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                LogTool.i(TAG, "onDownloadTrackChanged: " + track);
                pushOnDownloadTrackChanged(track);
            }
        });
    }

    /**
     * Has the side effect of registering the key as observed, which syncs it with rawDownloader
     * the first time when downloaderType is 2.
     */
    @Override
    @Nullable
    public DownloadInfoImpl getDownloadInfo(String downloadKey) {
        if (downloadKey == null) {
            return null;
        }

        addDownloadObserver(downloadKey);

        return this.downloadStore.getDownloadInfo(downloadKey);
    }

    @Override
    @Nullable
    public Request getDownloadRequest(String downloadKey) {
        return this.findRequest(downloadKey, false);
    }

    @Override
    @Nullable
    public Token getDownloadToken(String packageName) {
        return this.tokens.get(packageName);
    }


    @Override
    public void queryDownloadInfos(Downloader.DownloadInfosCallback callback) {
        this.downloadStore.queryDownloadInfos(callback);
    }

    /**
     * Unlike getDownloadInfo, this delegates to loadDownloadInfo with true, after the same
     * observer registration.
     */
    @Override
    public DownloadInfoImpl queryDownloadInfo(String downloadKey) {
        addDownloadObserver(downloadKey);
        return this.downloadStore.loadDownloadInfo(downloadKey, true);
    }

    /**
     * Uses removeIfAbsent=true, like handleDownloadInfoChange, when asking DownloadStore for the
     * request.
     */
    @Override
    public boolean hasDownload(String downloadKey) {
        return this.findRequest(downloadKey, true) != null;
    }

    @Override
    public void addDownload(Request request, boolean reserve) {
        if (request == null) {
            return;
        }
        this.downloadStore.putRequest(request, reserve);
    }

    @Override
    public void addDownloadObserver(String downloadKey) {
        Set<String> downloadKeySet = new HashSet<>();
        downloadKeySet.add(downloadKey);
        addDownloadObserver(downloadKeySet);
    }

    /**
     * Only downloaderType 2 observes. Empty keys and keys already observed are dropped, and the
     * rest are marked before the sync so concurrent calls do not sync them twice. Example:
     * observed {a}, input {a, b, ""} leads to sync({b}).
     */
    @Override
    public void addDownloadObserver(Set<String> downloadKeys) {
        if (this.downloaderType != 2) {
            return;//只有market类型2需要监听。
        }
        Set<String> incrementDownloadKeys = new HashSet<>();
        for (String downloadKey : downloadKeys) {
            if (!TextUtils.isEmpty(downloadKey) && !this.observedPackages.contains(downloadKey)) {
                incrementDownloadKeys.add(downloadKey);
            }
        }

        if (incrementDownloadKeys.isEmpty()) {
            return;
        }

        LogTool.i(TAG, "addDownloadObserver: " + incrementDownloadKeys);
        this.observedPackages.addAll(incrementDownloadKeys);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                MarketAppDownloader.this.rawDownloader.sync(incrementDownloadKeys);
            }
        });
    }

    /**
     * The reserve flag is written into shareData so a later token retry can restart with the same
     * value. hadDownloadInfo is captured before starting, so stat 201 is reported only for
     * packages without a non-zero stored state.
     */
    @Override
    public void startDownload(final Request request, boolean reserveWhenNotPermitted) {
        LogTool.i(TAG, "startDownload: mSupport = " + this.marketSupport +
                ", reserve = " + reserveWhenNotPermitted +
                ", request = " + request);
        if (request == null) {
            return;
        }

        FeedUtilities.putObject(request.getShareData(), "reserve", reserveWhenNotPermitted);

        final String packageName = request.getPackageName();
        final boolean hadDownloadInfo = this.hasDownloadInfo(packageName);
        // When auth tokens are required and neither the request token nor the configured token is
        // non-empty, stat 109 is reported, but the download still proceeds.
        if (this.authTokenRequired) {
            String requestToken = request.getDownloadToken();
            if (TextUtils.isEmpty(TextUtils.isEmpty(requestToken) ? this.downloadToken : requestToken)) {
                this.reportDownloadStat(request, 109, null);
            }
        }

        PackageMonitor.getInstance(this.context).watchPackage(packageName);

        this.runWhenListenerReady(new Runnable() {
            @Override
            public void run() {
                // The raw start happens before the request is persisted; restore-app requests skip
                // the no-network wait list.
                MarketAppDownloader.this.rawDownloader.startDownload(request, reserveWhenNotPermitted);
                MarketAppDownloader.this.addDownload(request, reserveWhenNotPermitted);

                if (!hadDownloadInfo) {
                    MarketAppDownloader.this.reportDownloadStat(request, 201, null);
                }
                if (!request.getUseRestoreApp()) {
                    MarketAppDownloader.this.addNoNetworkReservePackage(packageName);
                }

            }
        });

    }

    /**
     * The stored request is updated before the pause is sent, so later lookups by key return this
     * request.
     */
    @Override
    public void pauseDownload(final Request request) {
        LogTool.i(TAG, "pauseDownload: mSupport = " + this.marketSupport +
                ", request = " + request);
        if (request == null) {
            return;
        }
        this.runWhenListenerReady(new Runnable() {
            @Override
            public void run() {
                PackageMonitor.getInstance(context).watchPackage(request.getPackageName());
                MarketAppDownloader.this.downloadStore.updateRequest(request);
                MarketAppDownloader.this.rawDownloader.pauseDownload(request);
            }
        });
    }

    /**
     * When no request is stored, a minimal request keyed and named by the key is built so the
     * pause still reaches rawDownloader.
     */
    @Override
    public void pauseDownload(String downloadKey) {

        LogTool.i(TAG, "pauseDownload: mSupport = " + this.marketSupport +
                ", packageName = " + downloadKey);

        if (downloadKey == null) {
            return;
        }

        downloadStore.getRequest(downloadKey, new DownloadStore.RequestCallback() {
            @Override
            public void onRequest(Request request) {
                if (request == null) {
                    request = new Request.Builder(downloadKey)
                            .setPackageName(downloadKey).build();
                }
                pauseDownload(request);
            }
        });
    }

    /**
     * Requests with an empty package name are ignored. Otherwise the raw removal is sent, the
     * wait-list and throttle state are cleared, and the removed info is looked up asynchronously
     * and pushed on the callback thread.
     */
    @Override
    public void removeDownload(final Request request) {
        LogTool.i(TAG, "removeDownload: mSupport = " + this.marketSupport +
                ", request = " + request);
        if (request == null) {
            return;
        }

        String packageName = request.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        this.rawDownloader.removeDownload(request);

        this.noNetworkPackages.remove(packageName);
        this.lastDownloadInfos.remove(packageName);

        this.downloadStore.queryDownloadInfoAsync(packageName, new DownloadStore.DownloadInfoCallback() {
            @Override
            public void onDownloadInfo(@NonNull final DownloadInfoImpl info) {
                CallbackHandler.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pushOnDownloadInfoRemoved(info);
                    }
                });
            }
        });

    }

    /**
     * Like pauseDownload(String), this falls back to a minimal request built from the key when
     * none is stored.
     */
    @Override
    public void removeDownload(String downloadKey) {
        LogTool.i(TAG, "removeDownload: = " + this.marketSupport +
                ", packageName = " + downloadKey);

        if (downloadKey == null) {
            return;
        }

        this.downloadStore.getRequest(downloadKey, new DownloadStore.RequestCallback() {
            @Override
            public void onRequest(Request request) {
                if (request == null) {
                    request = new Request.Builder(downloadKey).setPackageName(downloadKey).build();
                }
                removeDownload(request);
            }
        });
    }

    /**
     * Starts without reserving when network use is not permitted.
     */
    @Override
    public void startDownload(Request request) {
        this.startDownload(request, false);
    }

}
