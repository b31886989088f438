package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import com.cdo.oaps.api.download.DownloadStatus;
import com.dalreren.perftest.DownloadApi;
import com.dalreren.perftest.DownloadConfig2;
import com.dalreren.perftest.DownloadTaskInfo;
import com.dalreren.perftest.DownloadRequestBuilder;
import com.dalreren.perftest.Listener;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.RawDownloadListener;
import com.ixtavio.ca.core.innerapi.utils.CallbackHandler;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultMarketRawDownloader extends MarketRawDownloader {
    /**
     * Moves SDK callbacks onto the CallbackHandler handler, so handleChange and the listener
     * pushes run there rather than on the thread the SDK calls from.
     */
    private final Listener marketListener = new Listener() {
        @Override
        public void onChange(DownloadTaskInfo info) {
            CallbackHandler.handler().post(new Runnable() {
                @Override
                public void run() {
                    handleChange(info);
                }
            });
        }
    };
    private final DownloadApi downloadApi;
    private final Context context;
    private final boolean authTokenEnabled;
    private final String downloadToken;
    /**
     * Set by the first non-null addDownloadListener call and not cleared anywhere, so
     * marketListener is registered with the SDK at most once per instance, even when downloadApi
     * is null at that moment.
     */
    private final AtomicBoolean listenerRegistered = new AtomicBoolean(false);

    public DefaultMarketRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs downloadConfigs) {
        super(context, downloadConfigs);
        this.context = context;
        // Token settings are kept for startDownload, where the configured token is the fallback
        // when a request carries none.
        this.authTokenEnabled = downloadConfigs.isAuthToken;
        this.downloadToken = downloadConfigs.downloadToken;
        // Without both secret and key the SDK is never initialised and downloadApi stays null.
        // Then support() and isSupportCallBackTraceId() return false, and start, pause, remove and
        // sync only log.
        if (TextUtils.isEmpty(downloadConfigs.secret) || TextUtils.isEmpty(downloadConfigs.key)) {
            downloadApi = null;
            LogTool.w("OapsMarketRawDownloader", "init market download sdk failed, secret or key is null!");
        } else {
            DownloadConfig2 downloadConfig2 = new DownloadConfig2()
                    .setIsolatedDownload(downloadConfigs.isolatedDownload)
                    .setAuthToken(downloadConfigs.isAuthToken)
                    .setSecret(downloadConfigs.secret)
                    .setKey(downloadConfigs.key);
            // Optional settings are applied best-effort. An exception skips the remaining setters,
            // but init still runs with whatever was set. An autoDelApk value that matches neither
            // constant, a maxCount of 0 or less, or an empty saveDir or basePkg leaves the SDK
            // default in place.
            try {
                if (downloadConfigs.autoDelApk == MarketDownloadConfigs.Builder.AUTO_DEL_APK_TRUE) {
                    downloadConfig2.setAutoDelApk(true);
                } else if (downloadConfigs.autoDelApk == MarketDownloadConfigs.Builder.AUTO_DEL_APK_FALSE) {
                    downloadConfig2.setAutoDelApk(false);
                }
                if (downloadConfigs.maxCount > 0) {
                    downloadConfig2.setMaxCount(downloadConfigs.maxCount);
                }
                if (!TextUtils.isEmpty(downloadConfigs.saveDir)) {
                    downloadConfig2.setSaveDir(downloadConfigs.saveDir);
                }
                if (!TextUtils.isEmpty(downloadConfigs.basePkg)) {
                    downloadConfig2.setBasePkg(downloadConfigs.basePkg);
                }
                LogTool.i("OapsMarketRawDownloader", "init downloadConfig" + downloadConfig2);
            } catch (Throwable throwable) {
                LogTool.w("OapsMarketRawDownloader", "set downloadConfig error", throwable);
            }
            // Runs whether or not the optional setters above completed; the API object returned by
            // init is what every later call uses.
            downloadApi = DownloadApi.getInstance().init(context, downloadConfig2);
        }
    }

    /**
     * Maps an SDK task snapshot to the status numbers listeners receive: RESERVED 8, PREPARE 1,
     * STARTED 2, PAUSED 3, FINISHED 4, INSTALLING 6, INSTALLED 7. Any status not listed in the
     * switch keeps the initial 0. Progress, length, speed and trace id are copied as the SDK
     * reports them.
     */
    private DownloadInfoImpl toDownloadInfo(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }

        String pkg = taskInfo.getPackageName();
        DownloadStatus status = DownloadStatus.valueOf((taskInfo.getStatus()));
        int downloadStatus = 0;
        int errorCode = 0;
        String errorMsg = null;
        switch (status) {
            case RESERVED:
                downloadStatus = 8;
                break;
            case PREPARE:
                downloadStatus = 1;
                break;
            case STARTED:
                downloadStatus = 2;
                break;
            case PAUSED:
                downloadStatus = 3;
                break;
            case FINISHED:
                downloadStatus = 4;
                break;
            case INSTALLING:
                downloadStatus = 6;
                break;
            case INSTALLED:
                downloadStatus = 7;
                break;
            case FAILED:
                // 失败时默认按暂停状态上报
                downloadStatus = 3;
                int code = taskInfo.getErrorCode();
                LogTool.i("OapsMarketRawDownloader", "toDownloadInfo: errorCode = " + code);
                // Four error codes turn the failure into state 5, with the code as errorMsg, and
                // -10008 also sets errorCode 2. Example: code -10006 gives state 5, errorMsg
                // "-10006" and errorCode 0.
                if (code == -10005 || code == -10006
                        || code == -10007 || code == -10008) {
                    downloadStatus = 5;
                    errorMsg = String.valueOf(code);
                    if (code == -10008) {
                        errorCode = 2;
                    }
                }
                // -10002 stays in state 3 but sets errorCode 1. Any other code gives state 3,
                // errorCode 0 and a null errorMsg.
                if (code == -10002) {
                    errorCode = 1;
                }
                break;
        }
        return new DownloadInfoImpl(pkg, downloadStatus, taskInfo.getPercent(), taskInfo.getTotalLength(),
                taskInfo.getSpeed(), taskInfo.getClientTraceId(), errorCode, errorMsg, null);
    }

    @Override
    public void addDownloadListener(RawDownloadListener listener) {
        // The base class is given every listener, null included; only the SDK registration below
        // is skipped for null.
        super.addDownloadListener(listener);
        LogTool.d("OapsMarketRawDownloader", "addDownloadListener: " + listener + ", mRegistered = " + listenerRegistered);
        if (listener == null) {
            return;
        }
        // compareAndSet lets exactly one caller register. If downloadApi is null the flag is still
        // consumed, so no later call tries again.
        if (listenerRegistered.compareAndSet(false, true)) {
            if (downloadApi != null) {
                downloadApi.register(marketListener);
                LogTool.d("OapsMarketRawDownloader", "addDownloadListener: register " + marketListener);
            } else {
                LogTool.w("OapsMarketRawDownloader", "addDownloadListener failed mDownloadApi is null");
            }
        }
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        boolean supported = false;
        if (downloadApi != null) {
            supported = downloadApi.isCallBackTraceIdSupported(context);
        }
        LogTool.d("OapsMarketRawDownloader", "isSupportCallBackTraceId: " + supported);
        return supported;
    }

    @Override
    public void onMarketDetailStarted() {
    }

    @Override
    public void pauseDownload(final String packageName) {
        LogTool.d("OapsMarketRawDownloader", "pauseDownload: packageName = " + packageName);
        if (packageName == null) {
            return;
        }
        if (downloadApi != null) {
            downloadApi.pause(packageName);
            // Runs 500 ms later on the CallbackHandler handler. downloadApi is final and was
            // checked non-null above, so the delayed sync can use it directly.
            CallbackHandler.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 暂停后稍后再同步一次任务状态
                    downloadApi.sync(packageName);
                }
            }, 500);
        } else {
            LogTool.w("OapsMarketRawDownloader", "pauseDownload failed, mDownloadApi is null");
        }
    }

    @Override
    public void removeDownload(String packageName) {
        LogTool.d("OapsMarketRawDownloader", "removeDownload: packageName = " + packageName);
        if (packageName == null) {
            return;
        }
        if (downloadApi != null) {
            downloadApi.cancel(packageName);
        } else {
            LogTool.w("OapsMarketRawDownloader", "removeDownload failed, mDownloadApi is null");
        }
    }

    @Override
    public void removeDownloadListener(RawDownloadListener listener) {
        super.removeDownloadListener(listener);
        // isListenerEmpty comes from the base class; listenerRegistered is left unchanged here.
        if (isListenerEmpty()) {
            unRegisterMarketListener();
        }
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean reserve) {

        if (request == null) {
            return;
        }
        LogTool.d("OapsMarketRawDownloader", "startDownload: reserve = " + reserve + ", request = " + request);
        if (downloadApi != null) {
            final String packageName = request.getPackageName();
            DownloadRequestBuilder.Builder builder = DownloadRequestBuilder.newBuilder();
            // tk_con and tk_ref from the request travel as SDK extras next to the placement and
            // trace fields.
            builder.setPackageName(packageName)
                    .setDownPos(request.getDownPos())
                    .setCpd(request.getCpd())
                    .setChannel(request.getChannel())
                    .setTraceId(request.getTraceId())
                    .setReserve(reserve)
                    .addExtra("tk_con", request.getTkCon())
                    .addExtra("tk_ref", request.getTkRef());
            // With token auth on, a non-empty request token wins; otherwise the configured token
            // is used. Example: a request token of null with a configured token "abc" sends "abc".
            if (authTokenEnabled) {
                String downloadToken = request.getDownloadToken();
                if (TextUtils.isEmpty(downloadToken)) {
                    downloadToken = this.downloadToken;
                }
                builder.setDownloadToken(downloadToken);
                LogTool.d("OapsMarketRawDownloader", "startDownload: downloadToken = " + downloadToken);
            }
            DownloadRequestBuilder downloadRequest = builder.build();
            // A failure to start is logged and reported to listeners as a failed download (state 3).
            try {
                // Only exceptions thrown by start itself are caught; building the request above is
                // outside the try.
                downloadApi.start(downloadRequest);
            } catch (Exception e) {
                LogTool.w("OapsMarketRawDownloader", "startDownload failed, packageName = " + packageName, e);
                final DownloadInfoImpl info = new DownloadInfoImpl.Builder().setPackageName(packageName).setState(3).build();
                // Posting puts this failure report on the same CallbackHandler handler that
                // carries SDK status changes.
                CallbackHandler.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pushOnDownloadInfoChanged(info);
                    }
                });
            }
        } else {
            LogTool.w("OapsMarketRawDownloader", "startDownload failed, mDownloadApi is null");
        }
    }

    /**
     * Runs on the CallbackHandler handler. Null snapshots are dropped before and after conversion,
     * so listeners never receive a null info.
     */
    private void handleChange(DownloadTaskInfo info) {
        if (info == null) {
            return;
        }
        DownloadInfoImpl downloadInfo = toDownloadInfo(info);
        LogTool.d("OapsMarketRawDownloader", "handleChange: info = " + info + ", downloadInfo = " + downloadInfo);
        if (downloadInfo == null) {
            return;
        }
        pushOnDownloadInfoChanged(downloadInfo);
    }

    private void unRegisterMarketListener() {
        LogTool.d("OapsMarketRawDownloader", "unRegisterMarketListener: , mRegistered = " + listenerRegistered);
    }

    @Override
    public boolean support() {
        boolean support = false;
        if (downloadApi != null) {
            support = downloadApi.support();
        }
        LogTool.d("OapsMarketRawDownloader", "support: support = " + support);
        return support;
    }

    @Override
    public void sync(Set<String> remainPackageNames) {
        LogTool.d("OapsMarketRawDownloader", "sync: packageNames = " + remainPackageNames);
        try {
            if (downloadApi != null) {
                // Each package is synced separately, and a null or empty set does nothing. An
                // exception from one sync skips the remaining packages and is only logged.
                if (remainPackageNames != null && !remainPackageNames.isEmpty()) {
                    for (String remainPackageName : remainPackageNames) {
                        downloadApi.sync(remainPackageName);
                    }
                }
            } else {
                LogTool.w("OapsMarketRawDownloader", "sync failed, mDownloadApi is null");
            }
        } catch (Exception e) {
            LogTool.w("OapsMarketRawDownloader", "onDownloadInfos: ", e);
        }
    }
}
