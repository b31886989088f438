/*
 * Client side of a download service reached over AIDL: each public operation leaves the caller's
 * thread, looks up the remote AidlDownloadManager through getRemoteManager, and forwards the call
 * with a delegate that carries the result back to the ResponseCallback. Operations that change a
 * download and the CTA check run one at a time on operatorExecutor; queries and observer
 * registration go through ThreadUtils2.runOffMain; change events pushed by the remote side are
 * relayed on observerExecutor to the DownloadChangeListener. getRemoteManager is synchronized and
 * remembers the last manager in remoteManager; a newly seen one gets a death link, the notify
 * interval and a ConnectRepairHelper start. Without a manager the delegate is answered locally
 * with -100, and when the remote call throws, with -101.
 */
package com.heytap.market.external.download.client.core.ipc.aidl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.heytap.market.external.download.api.AidlDownloadManager;
import com.heytap.market.external.download.api.AidlDownloadObserver;
import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadNotifyInterval;
import com.heytap.market.external.download.api.MarketDownloadRequest;
import com.heytap.market.external.download.client.core.ipc.aidl.delegate.CheckCtaCallbackDelegate;
import com.heytap.market.external.download.client.core.ipc.aidl.delegate.DownloadOperationCallbackDelegate;
import com.heytap.market.external.download.client.core.ipc.aidl.delegate.DownloadQueryBatchCallbackDelegate;
import com.heytap.market.external.download.client.core.ipc.aidl.delegate.DownloadQueryCallbackDelegate;
import com.dalreren.perftest.AppVersionUtils;
import com.dalreren.perftest.ResponseResult;
import com.dalreren.perftest.ConnectRepairHelper;
import com.dalreren.perftest.ContextUtils;
import com.dalreren.perftest.DownloadChangeListener;
import com.dalreren.perftest.ForegroundChecker;
import com.dalreren.perftest.ForegroundMonitor;
import com.dalreren.perftest.Logger;
import com.dalreren.perftest.MarketDownloadApi;
import com.dalreren.perftest.ManagerUtils;
import com.dalreren.perftest.DownloadInfoUtils;
import com.dalreren.perftest.ResponseCallback;
import com.dalreren.perftest.ThreadUtils2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class AidlIpcDownloadManager implements MarketDownloadApi {

    /**
     * Delay in milliseconds before a connection check posted by cancelAll runs on repairHandler.
     */
    private static final int REPAIR_DELAY_MS = 500;
    /**
     * Minimum gap in milliseconds between two rebind attempts in checkConnectionStatus; a check
     * arriving sooner is answered -101 without trying.
     */
    private static final int FAST_REQUEST_INTERVAL_MS = 1500;

    /**
     * Single worker thread, so start, pause, cancel and CTA checks run one at a time in the order
     * they were submitted.
     */
    private final ThreadPoolExecutor operatorExecutor = ThreadUtils2.newSingleThreadExecutor("client_download_operator", true);
    /**
     * Static, so all instances share one thread for relaying change events, which are handled one
     * at a time in submission order.
     */
    public static ThreadPoolExecutor observerExecutor = ThreadUtils2.newSingleThreadExecutor("client_download_observer", true);

    @NonNull
    private final Context appContext;
    @Nullable
    private AidlDownloadManager remoteManager;
    @Nullable
    private final String statEnterId;
    @Nullable
    private final String basePkgName;
    @Nullable
    private final ForegroundChecker foregroundState;
    @NonNull
    private final MarketDownloadNotifyInterval notifyInterval;
    @NonNull
    private final DownloadChangeListener changeListener;

    private Handler repairHandler;
    /**
     * Time of the last accepted rebind attempt; it starts at 0, so the first check is never
     * treated as frequent.
     */
    private volatile long lastRequestTime;


    public AidlIpcDownloadManager(@NonNull Context context,
                                  @Nullable String statEnterId,
                                  @Nullable String basePkgName,
                                  @Nullable ForegroundChecker foregroundState,
                                  @NonNull MarketDownloadNotifyInterval notifyInterval,
                                  @NonNull DownloadChangeListener changeListener) {
        this.appContext = ContextUtils.getAppContext(context);
        this.statEnterId = statEnterId;
        this.basePkgName = basePkgName;
        this.foregroundState = foregroundState;
        this.notifyInterval = notifyInterval;
        this.changeListener = changeListener;
        // Starts a dedicated HandlerThread whose looper runs the delayed connection checks.
        initRepairHandler();
    }



    /**
     * One observer Stub per instance; the same object is passed to both addObserver and
     * removeObserver.
     */
    private final AidlDownloadObserver downloadObserver = new AidlDownloadObserver.Stub() {

        private void notifyObserverChange(String pkgName, MarketDownloadInfo downloadInfo) {
            try {
                Logger.i("observer_aidl", pkgName + ": onChange: " + (downloadInfo == null ? null : downloadInfo.toString()));
                // Events with a null package name are dropped; the third argument is true only
                // when info is present with a non-zero failed code, so failedCode 3 gives true
                // while a null info gives false.
                if (pkgName != null) {
                    // 通知监听变化
                    getChangeListener(AidlIpcDownloadManager.this).onChange(pkgName,downloadInfo,
                            downloadInfo != null && downloadInfo.getFailedCode() != 0);
                }
            } catch (Throwable t) {
                // Errors from logging or the listener are caught here so they do not escape onto
                // the shared observer thread.
                t.printStackTrace();
            }
        }

        // Called on a binder thread; execute only queues the work, so the call returns before any
        // listener runs.
        @Override
        public void onChange(@Nullable String pkgName, @Nullable MarketDownloadInfo downloadInfo) {
            // dispatch event
            observerExecutor.execute(() -> notifyObserverChange(pkgName, downloadInfo));
        }
    };

    /**
     * 远程服务是否可用
     *
     * @return true 可用；否则，false 不可用；
     */
    @Override
    @WorkerThread
    public boolean isAvailable() {
        // Blocks on the synchronized lookup, so it belongs off the main thread; a lookup that
        // throws or finds nothing reports false.
        return getRemoteManager(appContext) != null;
    }


    /**
     * 批量查询下载信息
     *
     * @param pkgNames 包名集合
     * @param callback 结果返回
     */
    @Override
    public void queryDownloadInfos(@Nullable List<String> pkgNames, @NonNull ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        // Runs queryBatchLocal off the main thread; the callback is reached through
        // DownloadQueryBatchCallbackDelegate.
        ThreadUtils2.runOffMain(() -> queryBatchLocal(pkgNames, callback));
    }

    private void querySingleLocal(String pkgName, ResponseCallback<MarketDownloadInfo> callback) {
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        // The delegate is built before the null check so both failure paths and the remote call
        // answer through it.
        DownloadQueryCallbackDelegate delegate = new DownloadQueryCallbackDelegate(pkgName, callback);

        if (aidlManager == null) {
            // -100 marks a missing remote manager and -101 a call that threw; both deliver null
            // info.
            delegate.onResponse(-100, "failed: not support", null);
        } else {
            try {
                aidlManager.querySingle(pkgName, delegate);
            } catch (Throwable t) {
                Logger.e("query", t, "querySingle: " + pkgName + " failed");
                delegate.onResponse(-101, "error: " + t.getMessage(), null);
            }
        }
    }

    private void queryBatchLocal(List<String> pkgNames, ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        DownloadQueryBatchCallbackDelegate delegate = new DownloadQueryBatchCallbackDelegate(pkgNames, callback);

        if (aidlManager == null) {
            // Even on failure the callback receives the map built by createDefaultInfoMap for the
            // requested names instead of null.
            delegate.onResponse(-100, "failed: not support",
                    DownloadInfoUtils.createDefaultInfoMap(pkgNames));
        } else {
            try {
                aidlManager.queryBatch(pkgNames, delegate);
            } catch (Throwable t) {
                Logger.e("query", t, "queryBatch: " + pkgNames + " failed");
                delegate.onResponse(-101, "error: " + t.getMessage(),
                        DownloadInfoUtils.createDefaultInfoMap(pkgNames));
            }
        }
    }

    /**
     * 是否支持增量下载，
     * false：不支持增量下载；
     * true：支持增量下载；
     *
     * @return false 不支持增量下载; true 支持增量下载
     */
    @Override
    public boolean supportIncremental() {
        final Context context = appContext;
        // A version code below 10100 reported by AppVersionUtils gives false without contacting
        // the remote manager; a missing manager or a remote error also gives false.
        if (AppVersionUtils.getVersionCode(context) < 10100) {
            return false;
        }
        final AidlDownloadManager manager = getRemoteManager(context);
        if (manager != null) {
            try {
                return manager.supportIncremental();
            } catch (Throwable t) {
                Logger.e("supportIncremental", t, "supportIncremental: code:-101 failed");
            }
        }
        return false;
    }

    /**
     * 添加一个下载状态变化监听，需要注册变化监听才能接收到推送；
     *
     * @param pkgName 要监听的变化的包名;
     */
    @Override
    public void pauseDownload(@NonNull String pkgName) {
        // Registers downloadObserver for pkgName on the remote manager, off the main thread;
        // nothing is reported back, and failures are only logged.
        ThreadUtils2.runOffMain(() -> addObserverLocal(pkgName));
    }

    private void addObserverLocal(String pkgName) {
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        if (aidlManager != null) {
            try {
                // After this registration, changes the remote side pushes for pkgName arrive at
                // onChange above.
                aidlManager.addObserver(pkgName, downloadObserver);
            } catch (Throwable t) {
                Logger.e("observer_aidl", t, "addAidlObserver failed");
            }
        }
    }

    /**
     * 移除下载变化的observer;
     *
     * @param pkgName 要移除监听的包名;
     */
    @Override
    public void cancelDownload(@NonNull String pkgName) {
        // Unregisters downloadObserver for pkgName on the remote manager, off the main thread;
        // failures are only logged.
        ThreadUtils2.runOffMain(() -> removeObserverLocal(pkgName));
    }

    private void removeObserverLocal(String pkgName) {
        final AidlDownloadManager aidlManager = getRemoteManager(appContext);
        if (aidlManager != null) {
            try {
                aidlManager.removeObserver(pkgName, downloadObserver);
            } catch (Throwable t) {
                Logger.e("observer", t, "removeAidlObserver failed");
            }
        }
    }



    /**
     * 取消下载；
     *
     * @param request  下载请求参数;
     * @param callback 结果回调;
     */
    @Override
    public void startDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> callback) {
        // Queues cancelLocal on operatorExecutor, so the request asks the remote manager to cancel
        // that download.
        operatorExecutor.execute(() -> cancelLocal(request, callback));
    }

    /**
     * 延迟检查并修复远程连接。
     */
    @Override
    public void cancelAll(@Nullable ResponseCallback<ResponseResult<Void>> callback) {
        // Schedules checkConnectionStatus 500 ms later on repairHandler; the callback receives its
        // status code.
        ThreadUtils2.runOffMain(() -> repairConnectDelayed(callback));
    }


    /**
     * 暂停下载，传递下载请求参数；
     *
     * @param request  下载请求参数;
     * @param callback 结果回调;
     */
    @Override
    public void resumeDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> callback) {
        // Queues pauseLocal on operatorExecutor, so the request asks the remote manager to pause
        // that download.
        operatorExecutor.execute(() -> pauseLocal(request, callback));
    }


    /**
     * 检查CTA状态。
     *
     * @param callback 结果回调;
     */
    @Override
    public void queryDownloadCount(@Nullable ResponseCallback<ResponseResult<Integer>> callback) {
        // Queues the CTA check on operatorExecutor; the callback gets an Integer result.
        operatorExecutor.execute(() -> checkCtaLocal(callback));
    }

    /**
     * 查询对应pkgName的下载信息。
     *
     * @param pkgName 要查询的包名;
     */
    @Override
    public void queryDownloadInfo(@NonNull String pkgName, @NonNull ResponseCallback<MarketDownloadInfo> callback) {
        // Runs querySingleLocal off the main thread, answering through
        // DownloadQueryCallbackDelegate.
        ThreadUtils2.runOffMain(() -> querySingleLocal(pkgName, callback));
    }

    @Override
    public void reserveDownload(@NonNull MarketDownloadRequest request, @Nullable ResponseCallback<ResponseResult<Void>> callback) {
        // Queues startLocal on operatorExecutor, so the request asks the remote manager to start
        // that download.
        operatorExecutor.execute(() -> startLocal(request, callback));
    }



    //==============================================================================================
    // 开始下载
    //==============================================================================================
    private void startLocal(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback) {
        // Fills in base package, stat id and the CTA flag on the caller's own request object
        // before it is sent.
        applyRequestDefaults(request);
        DownloadOperationCallbackDelegate delegate = new DownloadOperationCallbackDelegate(request.getPkgName(),
                callback);
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        if (aidlManager == null) {
            // No manager: answered locally with -100, and a remote throw below with -101, both
            // through the same delegate.
            delegate.onResponse(-100, "failed: not support");
        } else {
            try {
                aidlManager.start(request, delegate);
            } catch (Throwable t) {
                Logger.e("operator", t, "start download: " + request.getPkgName() + " failed");
                delegate.onResponse(-101, "error: " + t.getMessage());
            }
        }
    }

    //==============================================================================================
    // 暂停下载
    //==============================================================================================
    private void pauseLocal(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback) {
        // Same defaults as for start, applied before the pause is sent.
        applyRequestDefaults(request);
        DownloadOperationCallbackDelegate delegate = new DownloadOperationCallbackDelegate(request.getPkgName(),
                callback);
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        if (aidlManager == null) {
            delegate.onResponse(-100, "failed: not support");
        } else {
            try {
                aidlManager.pause(request, delegate);
            } catch (Throwable t) {
                Logger.e("operator", t, "pause download: " + request.getPkgName() + " failed");
                delegate.onResponse(-101, "error: " + t.getMessage());
            }
        }
    }

    //==============================================================================================
    // 取消下载
    //==============================================================================================
    private void cancelLocal(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback) {
        // Same defaults as for start, applied before the cancel is sent.
        applyRequestDefaults(request);
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        DownloadOperationCallbackDelegate delegate = new DownloadOperationCallbackDelegate(request.getPkgName(),
                callback);
        if (aidlManager == null) {
            delegate.onResponse(-100, "failed: not support");
        } else {
            try {
                aidlManager.cancel(request, delegate);
            } catch (Throwable t) {
                Logger.e("operator", t, "cancel download: " + request.getPkgName() + " failed");
                delegate.onResponse(-101, "error: " + t.getMessage());
            }
        }
    }


    //==============================================================================================
    // CTA
    //==============================================================================================
    private void checkCtaLocal(ResponseCallback<ResponseResult<Integer>> callback) {
        CheckCtaCallbackDelegate delegate = new CheckCtaCallbackDelegate(callback);
        AidlDownloadManager aidlManager = getRemoteManager(appContext);
        // The CTA check needs both a manager and a version code of at least 20100; otherwise the
        // delegate gets -100 with result 0.
        if (aidlManager == null || AppVersionUtils.getVersionCode(appContext) < 20100) {
            delegate.onResponse(-100, "failed: not support", 0);
        } else {
            try {
                aidlManager.checkCta(delegate);
            } catch (Throwable t) {
                Logger.e("check_cta", t, "checkCta:  failed");
                // A remote throw is answered with -101 and result 0, the same shape as the
                // unsupported case.
                delegate.onResponse(-101, "error: " + t.getMessage(), 0);
            }
        }
    }


    //==============================================================================================
    // AIDL 连接
    //==============================================================================================

    @Nullable
    @WorkerThread
    private synchronized AidlDownloadManager getRemoteManager(@NonNull Context context) {
        AidlDownloadManager manager;
        boolean isConnected = false;
        String logMessage = null;
        try {
            // A throw anywhere in this block is logged and turns into null for the caller.
            manager = ManagerUtils.obtainRemoteManager(context);
            // Only a manager different from the remembered one counts as a new connection; getting
            // the same one again skips linking and configuration, so each manager is set up once.
            if (manager != null && manager != remoteManager) {
                logMessage = "AidlDownloadManager: current: " + manager.hashCode() + ", last: " + (remoteManager == null ? null : remoteManager.hashCode());
                Logger.i("remote", "onRemoteConnected: " + logMessage);
                // 记录断开和连接事件
                String finalLogMessage = logMessage;
                // linkToDeath runs onRemoteDisconnected when the remote process dies; if the
                // binder is already dead it throws, the outer catch returns null and remoteManager
                // keeps its old value.
                manager.asBinder().linkToDeath(() -> onRemoteDisconnected(finalLogMessage), 0);
                remoteManager = manager;
                isConnected = true;
                // 配置进度回调间隔
                try {
                    // A failure to set the interval is logged but does not undo the connection
                    // already recorded.
                    manager.setNotifyInterval(notifyInterval);
                } catch (Throwable t) {
                    Logger.e("remote", t, "setNotifyInterval: failed: " + t.getMessage());
                }
            }
        } catch (Throwable t) {
            Logger.e("remote", t, "getAidlDownloadManager: failed: " + t.getMessage());
            return null;
        }

        if (isConnected) {
            // For a new connection only, ConnectRepairHelper is started on an IO thread rather
            // than inside this synchronized method.
            ThreadUtils2.executeOnIo(AidlIpcDownloadManager::onRemoteConnected);
        }

        // Null when ManagerUtils finds no manager; callers turn that into -100 or false.
        return manager;
    }

    private static void onRemoteConnected() {
        ConnectRepairHelper.getInstance().start();
    }

    /**
     * Runs on a binder thread when a linked remote process dies, and resets ConnectRepairHelper.
     */
    private static void onRemoteDisconnected(String logMessage) {
        Logger.i("remote", "onRemoteDisconnected: " + logMessage);
        ConnectRepairHelper.getInstance().reset();
    }


    private void initRepairHandler() {
        // The thread's looper backs repairHandler, so posted checks run one after another on this
        // thread.
        HandlerThread handlerThread = new HandlerThread("external-client-repair-connect");
        handlerThread.start();
        repairHandler = new Handler(handlerThread.getLooper());
    }

    private void repairConnectDelayed(@Nullable ResponseCallback<ResponseResult<Void>> callback) {
        repairHandler.postDelayed(() -> checkRemoteConnection(callback), REPAIR_DELAY_MS);
    }

    private void checkRemoteConnection(@Nullable ResponseCallback<ResponseResult<Void>> callback) {
        checkConnectionStatus(callback);
    }

    /**
     * 是否为频繁请求。
     *
     * @return 距上次请求不足1.5s时返回true，否则记录本次请求时间并返回false。
     */
    private boolean isFastRequest() {
        // With lastRequestTime 10000, a call at 11000 gives a gap of 1000, below 1500, so it
        // returns true without updating; a call at 11600 records 11600 and returns false.
        long curRequestTime = System.currentTimeMillis();
        if (curRequestTime - lastRequestTime < FAST_REQUEST_INTERVAL_MS) {
            Logger.i("repairConnect", "isFastRequest() lastRequestTime " + lastRequestTime + " curRequestTime " + curRequestTime);
            return true;
        }

        lastRequestTime = curRequestTime;
        return false;
    }

    private void checkConnectionStatus(@Nullable ResponseCallback<ResponseResult<Void>> callback) {
        // If we already have a remoteManager, we don't need to bind again.
        if (!ManagerUtils.isNull(remoteManager)) {
            // A remembered manager counts as connected and answers 200 without a new lookup or a
            // rate check.
            respondWithStatus(callback, 200, "aidl is connected.");
            return;
        }

        // A rejected check leaves lastRequestTime unchanged, so the 1.5 s window runs from the
        // last accepted attempt.
        if (isFastRequest()) {
            respondWithStatus(callback, -101, "is frequent requests.");
            return;
        }

        // If the attempt to get the manager fails, report an error status
        if (ManagerUtils.isNull(getRemoteManager(appContext))) {
            // -101 when the fresh lookup returns nothing, 200 when it finds a manager.
            respondWithStatus(callback, -101, "try bind fail, remote disconnected.");
        } else {
            // Successfully obtained the manager
            respondWithStatus(callback, 200, "try bind success.");
        }
    }

    private void respondWithStatus(@Nullable ResponseCallback<ResponseResult<Void>> callback, int code, String msg) {
        int callbackHash = 0;
        if (callback != null) {
            callbackHash = callback.hashCode();
            // Without a callback the outcome is only logged, with hash 0 appended to the message.
            callback.onResponse(new ResponseResult<>(code, msg));
        }
        Logger.d("repairConnect",  msg + callbackHash);
    }

    public static DownloadChangeListener getChangeListener(AidlIpcDownloadManager that) {
        // Static accessor through which the anonymous observer Stub reaches its enclosing
        // instance's listener.
        return that.changeListener;
    }

    private void applyRequestDefaults(@NonNull MarketDownloadRequest request) {
        // Null or empty values leave the request's own base package and stat id untouched.
        if (!TextUtils.isEmpty(basePkgName)) {
            request.setBasePkgName(basePkgName);
        }
        if (!TextUtils.isEmpty(statEnterId)) {
            request.setStatEnterId(statEnterId);
        }
        // isFront is true when the app is not in the foreground, judged by the supplied
        // ForegroundChecker or else by ForegroundMonitor; then a request that allows CTA is
        // switched to disallow it.
        boolean isFront = foregroundState == null ? !ForegroundMonitor.getInstance().isForeground() : !foregroundState.isForeground();
        if (isFront && request.isAllowCta()) {
            // 不在前台时不允许CTA
            request.setAllowCta(false);
        }
    }
}
