/*
 * Implements MarketDownloadApi over an IPC DownloadApi client, answering queries from a local
 * cache of MarketDownloadInfo keyed by package name. Operations run on a single operator thread
 * and queries on a background thread, and each starts with checkSupport, which on a switch from
 * unsupported to supported calls sync and registers downloadListener. That listener converts
 * DownloadTaskInfo updates on its own single thread, caches them and forwards them to the
 * DownloadObserver only for packages in observedPackages. Queries call waitSync before reading the
 * cache, giving the first one a bounded wait.
 */
package com.dalreren.perftest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ThreadPoolExecutor;

public class ClientOapsIpcDownloadManager implements MarketDownloadApi {

    /**
     * Written by the listener on observerExecutor and read by query threads, hence the concurrent
     * map.
     */
    @NonNull
    private final Map<String, MarketDownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    @NonNull
    private final Context context;
    @NonNull
    private final DownloadApi ipcClient;
    @NonNull
    private final DownloadObserver observer;

    /**
     * A single thread, so submitted operations run one at a time in submission order.
     */
    private final ThreadPoolExecutor operatorExecutor =
            ThreadUtils2.newSingleThreadExecutor("client_download_operator", true);

    /**
     * Packages whose changes reach observer; the cache is updated for every package regardless.
     */
    private final Set<String> observedPackages = new ConcurrentSkipListSet<>();
    /**
     * A single thread, so listener updates are applied to the cache in arrival order.
     */
    private final ThreadPoolExecutor observerExecutor =
            ThreadUtils2.newSingleThreadExecutor("client_download_observer", true);

    private final Listener downloadListener = new Listener() {
        private void notifyChange(final DownloadTaskInfo taskInfo) {
            // The error code is converted in place before the task becomes a MarketDownloadInfo.
            taskInfo.setErrorCode(DownloadInfoConverter.toErrorCode(taskInfo.getErrorCode()));

            MarketDownloadInfo marketInfo = DownloadInfoConverter.toMarketInfo(taskInfo);
            // The cache key comes from the task, while the observed check uses the converted
            // info's package name.
            downloadInfos.put(taskInfo.getPackageName(), marketInfo);
            if (observedPackages.contains(marketInfo.getPkgName())) {
                Logger8.logDebug("observer_oaps", "oaps download: onChange: " + marketInfo);
                observer.onChange(taskInfo.getPackageName(), marketInfo);
            }
        }

        @Override
        public void onChange(final DownloadTaskInfo taskInfo) {
            if (taskInfo != null) {
                // Null updates are dropped; the rest leave the caller's thread at once.
                observerExecutor.execute(() -> notifyChange(taskInfo));
            }
        }


    };

    /**
     * Whether the cache has been waited on; waitSync is the only writer here.
     */
    private final SyncWaiter<Boolean> syncWaiter = new SyncWaiter<>();
    /**
     * Last support result; read and written only inside the synchronized checkSupport.
     */
    private boolean supported;

    /**
     * 初始化
     */
    public ClientOapsIpcDownloadManager(@NonNull Context context,
                                        @NonNull String appId, @NonNull String id, @Nullable String key,
                                        @NonNull DownloadObserver observer) {
        // Keeps the application context rather than the one passed in.
        this.context = PackageUtils.getAppContext(context);
        // Checked before the IPC client is initialised with the same three values.
        SupportChecker.checkConfig(appId, id, key);
        this.ipcClient = DownloadApi.getInstance().init(
                this.context,
                new DownloadConfig2()
                        .setAppId(appId).setAppKey(id).setChannel(key).setDebug(false)
                        .setEnabled(true));
        this.observer = observer;
    }

    @Override
    @WorkerThread
    public boolean isAvailable() {
        return checkSupport();
    }

    @Override
    public void queryDownloadInfos(@Nullable List<String> pkgList, @NonNull ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        ThreadUtils2.runOffMain(() -> queryCachedDownloadInfos(pkgList, callback));
    }

    @Override
    public void resumeDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> successCallback) {
        operatorExecutor.execute(() -> pauseDownload(request, successCallback));
    }

    @Override
    public void pauseDownload(@NonNull String pkgName) {
        observedPackages.add(pkgName);
    }

    @Override
    public void cancelDownload(@NonNull String packageName) {
        observedPackages.remove(packageName);
    }

    @Override
    public void reserveDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> successCallback) {
        operatorExecutor.execute(() -> updateDownload(request, successCallback));
    }

    @Override
    public void startDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> successCallback) {
        operatorExecutor.execute(() -> startDownload2(request, successCallback));
    }

    @Override
    public void cancelAll(@Nullable ResponseCallback<ResponseResult<Void>> callback) {
        if (callback != null) {
            callback.onResponse(new ResponseResult<>(200, "is connected."));
        }
    }

    @Override
    public void queryDownloadCount(@Nullable ResponseCallback<ResponseResult<Integer>> responseCallback) {
        operatorExecutor.execute(() -> checkCta(responseCallback));
    }

    @Override
    public void queryDownloadInfo(@NonNull String pkgName, @NonNull ResponseCallback<MarketDownloadInfo> callback) {
        ThreadUtils2.runOffMain(() -> getDownloadInfo(callback, pkgName));
    }

    /**
     * Reports support as 1 or 0 inside a 200 result; with a null callback nothing is checked.
     */
    private void checkCta(ResponseCallback<ResponseResult<Integer>> responseCallback) {
        if (responseCallback != null) {
            boolean support = checkSupport();
            responseCallback.onResponse(new ResponseResult<>(200, "oaps sdk checkCta", support ? 1 : 0));
        }
    }

    private void getDownloadInfo(ResponseCallback<MarketDownloadInfo> callback, String pkgName) {
        // When unsupported the callback gets null; a package with no cached entry also yields
        // null.
        if (checkSupport()) {
            waitSync();
            callback.onResponse(downloadInfos.get(pkgName));
        } else {
            callback.onResponse(null);
        }
    }

    /**
     * The first caller blocks in await(200L) unless the flag is already true; afterwards the flag
     * is forced true, so later callers return at once whether or not anything arrived.
     */
    private void waitSync() {
        Boolean state = syncWaiter.get();
        if (state == null || !state) {
            syncWaiter.await(200L);
            state = syncWaiter.get();
            if (state == null || !state) {
                Logger8.logDebug("remote", "oaps waitSync finished");
                syncWaiter.set(true);
            }
        }
    }

    @Override
    @WorkerThread
    public boolean supportIncremental() {
        return false;
    }

    private void queryCachedDownloadInfos(List<String> pkgList,
                                     ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        Map<String, MarketDownloadInfo> tmp;
        if (checkSupport()) {
            waitSync();
            // A non-empty list gives one entry per name, with null for names not cached, so asking
            // for [a, b] with only a cached gives {a=info, b=null}; a null or empty list gives a
            // copy of the whole cache.
            if (pkgList != null && !pkgList.isEmpty()) {
                tmp = new HashMap<>();
                for (String pkg : pkgList) {
                    tmp.put(pkg, downloadInfos.get(pkg));
                }

            } else {
                tmp = new HashMap<>(downloadInfos);
            }

            callback.onResponse(tmp);
        } else {
            callback.onResponse(null);
        }
    }

    /**
     * Calls ipcClient.cancel for the package and reports 200, or -101 when unsupported; a null
     * callback is skipped.
     */
    private void startDownload2(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> successCallback) {
        if (checkSupport()) {
            ipcClient.cancel(request.getPkgName());
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(200, "success"));
            }
        } else {
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(-101, "no support oaps download!!!"));
            }
        }
    }

    @WorkerThread
    private synchronized boolean checkSupport() {
        boolean support = ipcClient.support();
        if (support != supported) {
            Logger8.logWarn("remote", "ClientOapsIpcDownloadManager_" + hashCode() + ": support change: last: "
                    + supported + ", current: " + support);
        }

        // Only the false-to-true switch syncs and registers; since supported follows each result,
        // losing and regaining support registers the listener again.
        if (support && !supported) {
            ipcClient.sync("");

            Logger8.logDebug("remote", "register downloadInterceptor: ClientOapsIpcDownloadManager_" + hashCode()
                    + ": " + downloadListener);
            ipcClient.register(downloadListener);
        }

        supported = support;
        return support;
    }

    /**
     * Pauses the package over IPC with the same 200 or -101 reporting.
     */
    private void pauseDownload(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> successCallback) {
        if (checkSupport()) {
            ipcClient.pause(request.getPkgName());
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(200, "success"));
            }
        } else {
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(-101, "no support oaps download!!!"));
            }
        }
    }

    /**
     * Converts the request to a download task and starts it, with the same 200 or -101 reporting.
     */
    private void updateDownload(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> successCallback) {
        if (checkSupport()) {
            ipcClient.start(DownloadInfoConverter.toDownloadTask(request));
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(200, "success"));
            }
        } else {
            if (successCallback != null) {
                successCallback.onResponse(new ResponseResult<>(-101, "no support oaps download!!!"));
            }
        }
    }

}
