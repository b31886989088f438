/*
 * Exposes a JavaScript bridge that lets an allow-listed web page start, pause, resume and query
 * app-store downloads of promoted apps, and pushes status changes back to the page. Page calls
 * arrive as JSON strings. They are parsed into DownloadRequest2 or QueryResponseItem and handed to
 * a MarketDownloadClient, which is created on first use from the container view's context. That
 * client registers one observer per package with MarketDownloadManagerV2, and each observer turns
 * ApkDownInfo updates into numeric states and calls sync, which posts a script back to the page.
 * pkgCheckMap is filled during queries and read by the observers, and onDestroy releases observers
 * and the pending subscription.
 */
package com.heytap.yoli.h5.jsinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.GuardedBy;
import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.reflect.TypeToken;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.common.ad.bean.AdRedPacketStatus;
import com.heytap.common.ad.market.MarketDownloadManagerV2;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.bean.DownPos;
import com.heytap.common.ad.market.bean.DownStatus;
import com.heytap.common.ad.market.interf.CheckDownloadObserver;
import com.heytap.common.ad.market.interf.IDownloadObserver;
import com.heytap.common.ad.market.utils.MarketHelper;
import com.heytap.common.ad.market.utils.MarketLauncherUtil;
import com.heytap.common.ad.utils.AdRedPacketHelper;
import com.heytap.config.business.h5.DomainWhiteListManager;
import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi;
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel2PermissionStrategy;
import com.dalreren.perftest.MainThreadScheduler;
import com.dalreren.perftest.JsApiBase;
import com.dalreren.perftest.JsonUtils;
import com.dalreren.perftest.UrlUtils;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.BackgroundTask2;
import io.reactivex.disposables.Disposable;
import com.dalreren.perftest.IoThreadScheduler;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 接入广告市场线下包下载sdk
 */
public class HeytapDownloadJsInterface extends JsApiBase {
    /**
     * Script template: %s receives the escaped JSON from createSyncJson, %d the numeric state and
     * %f the progress; sync formats it with Locale.US so the decimal separator is always a dot.
     */
    private static final String SYNC_METHOD = "oppoDownload.sync('%s',%d,%f)";
    private static final String JS_NAME = "oppoDownload";
    private static final String TAG = "OppoDownloadJsInterface";

    private static final String KEY_NODE_NAME_PKG = "pkg";
    private static final String KEY_NODE_NAME_STATUS = "status";
    private static final String KEY_NODE_NAME_PROGRESS = "progress";
    private static final String KEY_NODE_NAME_URL = "url";
    private static final String KEY_ENTER_MOD = "enterMod";
    private static final String KEY_MARKET_OPEN_MODE = "marketOpenMode";

    /** 市场打开模式：市场应用内以全屏的方式打开详情页 */
    private static final String MARKET_OPEN_MODE_FULL = "full";
    /** 市场打开模式：市场应用内以半屏的方式打开详情页 */
    private static final String MARKET_OPEN_MODE_HALF = "half";
    /** 市场打开模式：不打开市场应用详情页 */
    private static final String MARKET_OPEN_MODE_NONE = "none";

    /**
     * Numeric states shared with the page: sent in sync calls, returned in query results and
     * compared in processRequest; the numbers do not follow download order (START is 9, PREPARE is
     * 10).
     */
    private static final int INIT = 0, START = 9, DOWNLOADING = 1, PAUSED = 2,
    RESUMED = 3, DOWNLOADED = 4, CANCELED = 5, PREPARE = 10,INSTALLING=6,INSTALLED=7,FAILED=8;

    /**
     * Created by checkMarketAppClient and left null while the proxy has no container view.
     */
    private MarketDownloadClient mMarketDownloadClient;
    /**
     * Read once in the constructor from the page URL's enterMod query parameter; download copies
     * it into requests whose own enterMod is empty.
     */
    @NonNull private String mEnterMod;
    /**
     * Package name to the fast-check flag recorded by fillItemState; observers read it in
     * shouldCheckInstalled, where a missing entry counts as true.
     */
    private final Map<String, Boolean> pkgCheckMap = new ConcurrentHashMap<>();
    /**
     * URL checked against the domain allow list on every bridge call; the constructor sets it and
     * setUrl replaces it.
     */
    private String mUrl;
    /**
     * Optional second URL: when non-empty it must also be allow-listed, see checkJumpUrl.
     */
    private String mJumpUrl;

    public HeytapDownloadJsInterface(BaseJsApiProxy jsApiProxy) {
        super(jsApiProxy);
        mUrl = jsApiProxy.getContainerView() != null ? jsApiProxy.getUrl() : "";
        mJumpUrl = null;
        mEnterMod = UrlUtils.getParameter(mUrl, KEY_ENTER_MOD);
    }

    @Override
    @NonNull
    public String getJsName() {
        return JS_NAME;
    }

    /**
     * 功能描述：是否支持市场应用内下载
     */
    @JavascriptInterface
    @UnifiedJsApi(category = "Download", name = "supportMarkDownload", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public boolean supportMarkDownload() {
        return MarketHelper.INSTANCE.isApkDownInlineSupport();
    }

    /**
     * 功能描述：推广应用下载接口，先检查白名单
     */
    @JavascriptInterface
    @UnifiedJsApi(category = "Download", name = "download", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public void download(final String json) {
        // Both the page URL and any jump URL must pass the allow list; otherwise the call is only
        // logged and nothing is downloaded.
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            Logger3.info(TAG, "download: json = %s", json);
            DownloadRequest2 downloadRequest = new DownloadRequest2().parseJson(json);
            // Rejected only when both pkg and url are empty; a request with a url but no pkg
            // passes here and is refused later in MarketDownloadClient.download.
            if (downloadRequest.isInvalid()) {
                Logger3.error(TAG, "download: wrong params!!");
                return;
            }
            // The request's own enterMod wins; the value from the page URL fills in only when it
            // is null or empty.
            if (TextUtils.isEmpty(downloadRequest.enterMod)) {
                downloadRequest.enterMod = mEnterMod;
            }
            checkMarketAppClient();
            mMarketDownloadClient.download(downloadRequest);
        } else {
            Logger3.info(TAG, "download: domain is not in white list = %s", mUrl);
        }
    }

    private void checkMarketAppClient(){
        // App应用市场下载
        if (mMarketDownloadClient == null && mJsApiProxy.getContainerView() != null) {
            mMarketDownloadClient = new MarketDownloadClient(mJsApiProxy.getContainerView().getContext());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters every observer and disposes the last subscription; the client reference
        // itself is kept.
        if (mMarketDownloadClient != null) {
            mMarketDownloadClient.release();
        }
    }

    /**
     * 功能描述：根据H5传入的当前状态暂停、继续下载或打开应用
     */
    @JavascriptInterface
    @UnifiedJsApi(category = "Download", name = "onSync", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public void onSync(final String json, final int state) {
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            Logger3.info(TAG, "onSync: json = %s, state = %s", json, state);
            DownloadRequest2 downloadRequest = new DownloadRequest2().parseJson(json);
            if (downloadRequest.isInvalid()) {
                Logger3.error(TAG, "onSync: wrong params!!");
                return;
            }
            checkMarketAppClient();
            // state is the state the page currently shows, not a target; processRequest decides
            // the action from it.
            mMarketDownloadClient.onSync(downloadRequest, state);
        } else {
            Logger3.info(TAG, "onSync: domain is not in white list = %s", mUrl);
        }
    }

    /**
     * 功能描述：批量获取apk应用下载进度
     */
    @JavascriptInterface
    @UnifiedJsApi(category = "Download", name = "queryDownloadState", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public String queryDownloadState(final String json) {
        if (!DomainWhiteListManager.isInWhiteList(mUrl) || !checkJumpUrl()) {
            Logger3.info(TAG, "queryDownloadState: domain is not in white list = %s", mUrl);
            // Returns an empty string rather than an empty JSON array when the allow-list check
            // fails.
            return "";
        }
        Logger3.info(TAG, "queryDownloadState: json = %s", json);
        List<QueryResponseItem> resultItem = new ArrayList<>();
        List<QueryResponseItem> items = (List<QueryResponseItem>) JsonUtils.fromJson(json,
                new TypeToken<List<QueryResponseItem>>() {
                }.getType());

        // A null or empty list becomes one placeholder item with empty url and pkg, status -1 and
        // progress 0, so the response always holds at least one entry.
        if (items != null && !items.isEmpty()) {
            resultItem.addAll(items);
        }else{
            resultItem.add(new QueryResponseItem("","",-1,0));
        }

        checkMarketAppClient();
        // Items are updated in place; fillItemState may also register observers so later changes
        // reach the page through sync.
        for (QueryResponseItem item : resultItem) {
            mMarketDownloadClient.fillItemState(item);
        }

        return buildResponseData(resultItem);
    }

    /**
     * Both values feed the allow-list checks of later calls; a null or empty jumpUrl turns the
     * second check off.
     */
    public void setUrl(String url, String jumpUrl) {
        this.mUrl = url;
        this.mJumpUrl = jumpUrl;
    }

    /**
     * Writes an array of objects with url, pkg, status and progress, skipping null items; e.g. one
     * installed item gives [{"url":"","pkg":"a.b","status":7,"progress":100}]. Any JSONException
     * yields "".
     */
    private String buildResponseData(List<QueryResponseItem> items) {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.array();
            for (QueryResponseItem item : items) {
                if (item != null) {
                    jsonStringer.object();
                    jsonStringer.key(KEY_NODE_NAME_URL).value(item.url);
                    jsonStringer.key(KEY_NODE_NAME_PKG).value(item.pkg);
                    jsonStringer.key(KEY_NODE_NAME_STATUS).value(item.status);
                    jsonStringer.key(KEY_NODE_NAME_PROGRESS).value(item.progress);
                    jsonStringer.endObject();
                }
            }
            jsonStringer.endArray();
            return jsonStringer.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * 校验跳转链接
     *
     * @return false 不在白名单链接内
     */
    private boolean checkJumpUrl() {
        // True when no jump URL is set, so only the page URL check applies.
        return TextUtils.isEmpty(mJumpUrl) || DomainWhiteListManager.isInWhiteList(mJumpUrl);
    }

    /**
     * Re-queries the manager for every observed package and pushes each state through
     * onStatusChanged; does nothing before the client exists.
     */
    private void resumeTaskState() {
        if (mMarketDownloadClient != null) {
            mMarketDownloadClient.refreshAllStates();
        }
    }

    private void sync(String pkg, int status, float progress) {
        sync(pkg, status, progress, null);
    }

    /**
     * Builds the call script and posts it to the container view so it is evaluated on that view's
     * thread; when the proxy has no container view the update is dropped. E.g. pkg "a.b", status
     * 1, progress 42.5 yields the arguments '{"pkg":"a.b"}',1,42.500000.
     */
    private void sync(String pkg, int status, float progress, String errorMsg) {
        Logger3.debug(TAG, "sync: pkg = %s, state = %s, progress = %s, errorMsg = %s", pkg, status, progress, errorMsg);
        String syncJson = createSyncJson(pkg, errorMsg);
        if (!TextUtils.isEmpty(syncJson)) {
            // 转义后放入JS单引号字符串中
            String escapedJson = syncJson.replace("\\", "\\\\").replace("'", "\\'");
            final String script = String.format(Locale.US, SYNC_METHOD, escapedJson, status, progress
            );
            if (mJsApiProxy.getContainerView() != null) {
                mJsApiProxy.getContainerView().post(new Runnable() {
                    @Override
                    public void run() {
                        mJsApiProxy.evaluateJavascript(script);
                    }
                });
            }
        }
    }

    /**
     * Gives {"pkg":...} plus failReason only when errorMsg is non-null; a JSONException is printed
     * and the object built so far is still returned.
     */
    private String createSyncJson(String pkg, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", pkg);
            if (errorMsg != null) {
                json.put("failReason", errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Maps a library status to a page state for query responses; CANCEL, UNINITIALIZED and any
     * status not listed, such as ERROR, become INIT, so unlike onStatusChanged a query never
     * reports FAILED.
     */
    private int convertStats(DownStatus downStatus) {
        switch (downStatus) {
            case RUNNING:
                return DOWNLOADING;
            case INSTALLING:
                return INSTALLING;
            case PAUSED:
                return PAUSED;
            case FINISHED:
                return DOWNLOADED;
            case INSTALLED:
                return INSTALLED;
            case CANCEL:
            case UNINITIALIZED:
                return INIT;
            case PREPARE:
                return PREPARE;
        }

        return INIT;
    }

    /**
     * Marks the package's red-packet status as received, then opens the app with the web view's
     * context, both inside one task run on the main thread.
     */
    private void launchApp(String pkgName) {
        AppExecutors.runOnMainThread(new BackgroundTask2("launchApp") {
            @Override
            public void execute() {
                AdRedPacketHelper.Companion.setRedPacketStatus(pkgName, AdRedPacketStatus.RECEIVE);
                AppUtils.openApp(mJsApiProxy.getWebViewContext(), pkgName);
            }
        });
    }

    /**
     * Source-only annotation listing the states above.
     */
    @IntDef({INIT, DOWNLOADING, PAUSED, RESUMED, PREPARE, START, DOWNLOADED, CANCELED, INSTALLED, INSTALLING,
            FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
    }

    @Keep
    public static class QueryResponseItem {
        public int status;
        public float progress;
        public String url;
        public String pkg;
        /**
         * Set by the page to request the slower check: fillItemState then skips the installed
         * shortcut and always registers an observer.
         */
        public boolean asyncCheckStatus = false;

        /**
         * Status -1 is the same value fillItemState writes when in-app market download is not
         * supported.
         */
        public QueryResponseItem(){
            status = -1;
            progress = 0;
        }

        public QueryResponseItem(String url, String pkg, int status, float progress){
            this.url = url;
            this.pkg = pkg;
            this.status = status;
            this.progress = progress;
        }

        /**
         * Reads only url and pkg, both "" when absent; status and progress keep the constructor
         * defaults -1 and 0.
         */
        public static QueryResponseItem parseFrom(JSONObject jsonObject) {
            QueryResponseItem item = new QueryResponseItem();
            item.url = jsonObject.optString(KEY_NODE_NAME_URL);
            item.pkg = jsonObject.optString(KEY_NODE_NAME_PKG);
            return item;
        }
    }

    /**
     * Owns the per-package observers and the subscription created when registering them; one
     * instance per bridge, released by onDestroy.
     */
    public class MarketDownloadClient {
        public final Context context;
        @GuardedBy("mLockPkgList")
        public final Map<String, IDownloadObserver> observers = new HashMap<>();
        public final Object observersLock = new Object();
        /**
         * Holds only the subscription from the latest registerObserverAsync call; release disposes
         * it.
         */
        public Disposable disposable;

        public MarketDownloadClient(Context context) {
            this.context = context;
        }

        public void refreshAllStates() {
            for (String key : observers.keySet()) {
                ApkDownInfo info = MarketDownloadManagerV2.INSTANCE.queryState(key);
                if (info != null) {
                    onStatusChanged(info);
                }
            }
        }

        public void onSync(DownloadRequest2 downloadRequest, final int state) {
            processRequest(downloadRequest, state);
        }

        /**
         * Repeated calls for the same package keep the first observer; the new observer is only
         * stored here, and registerObserverAsync hands it to the manager.
         */
        public final void addObserver(final String pkgName) {
            synchronized (observersLock) {
                if (!observers.containsKey(pkgName)) {
                    observers.put(pkgName, new CheckDownloadObserver(){
                        @Override
                        public boolean shouldCheckInstalled() {
                            // A null entry (no query seen yet) or true means installed checks are
                            // done; false only when the last query for this package set
                            // asyncCheckStatus.
                            Boolean fastOp = pkgCheckMap.get(pkgName);
                            return Boolean.valueOf(fastOp == null || fastOp);
                        }

                        @Override
                        public @Nullable String getPkgName() {
                            return pkgName;
                        }

                        @Override
                        public void onUpdate(@NotNull ApkDownInfo apkDownInfo) {
                            onStatusChanged(apkDownInfo);
                        }

                        @Override
                        public void onDownloadStart() {
                            // Tells the page a download began, with progress 0 and no failure
                            // reason.
                            sync(pkgName, START,0F);
                        }

                        @Override
                        public void refreshState(ApkDownInfo apkDownInfo) {
                            // Refreshes reuse onUpdate, so both paths reach the page through
                            // onStatusChanged.
                            onUpdate(apkDownInfo);
                        }
                    });
                }
            }
        }

        public final void processRequest(DownloadRequest2 downloadRequest, int state) {
            String pkgName = downloadRequest.pkgName;
            // The state is the one H5 currently shows. DOWNLOADING and RESUMED both lead to pause;
            // PAUSED and INIT both start or continue the download; INSTALLED opens the app.
            switch (state) {
                case DOWNLOADING:
                case RESUMED:
                    MarketDownloadManagerV2.INSTANCE.pause(pkgName, downloadRequest.token);
                    break;
                case PAUSED:
                case INIT:
                    // Continuing a download passes an empty enterMod and a null token, unlike the
                    // first download in download().
                    MarketDownloadManagerV2.INSTANCE.download(pkgName, "", "",
                            downloadRequest.channelId, downloadRequest.traceId,
                            downloadRequest.tkCon, downloadRequest.tkRef, null);
                    break;
                case INSTALLED:
                    launchApp(pkgName);
                    break;
                default:
                    Logger3.warn("MarketAppDownloadClient", "processRequest.ignore state=%d", state);
                    break;
            }
        }

        /**
         * Every listed status sends the current percent except CANCEL and UNINITIALIZED, which
         * reset progress to 0, and ERROR, which sends FAILED with the error message as failReason;
         * a null info or an unlisted status sends nothing.
         */
        public final void onStatusChanged(final ApkDownInfo info) {
            if(info == null){
                return;
            }
            DownStatus downStatus = info.getStatus();
            float v = info.getCurrentPercent();
            Logger3.verbose("MarketAppDownloadClient", "onDownloadStatusChanged.status=%s,percent=%s", downStatus, v);
            String pkgName = info.getPkgName();
            switch (downStatus) {
                case RUNNING:
                    sync(pkgName, DOWNLOADING, v);
                    break;
                case PREPARE:
                    sync(pkgName, PREPARE, v);
                    break;
                case INSTALLING:
                    sync(pkgName, INSTALLING, v);
                    break;
                case INSTALLED:
                    sync(pkgName, INSTALLED, v);
                    break;
                case PAUSED:
                    sync(pkgName, PAUSED, v);
                    break;
                case FINISHED:
                    sync(pkgName, DOWNLOADED, v);
                    break;
                case CANCEL:
                case UNINITIALIZED:
                    sync(pkgName, INIT, 0f);
                    break;
                case ERROR:
                    Logger3.error("MarketAppDownloadClient", "onDownloadStatusChanged.status=%s,msg=%s", downStatus, info.getErrorMsg());
                    sync(pkgName, FAILED, 0f, info.getErrorMsg());
                    break;
            }
        }

        /**
         * Does nothing unless addObserver already stored an observer for the package.
         * Registration, and onDownloadStart when sync is true, run on the main-thread scheduler;
         * the result is handled on the IO scheduler, where sync false asks the manager to sync
         * that package, on success and on error alike.
         */
        public final void registerObserverAsync(String pkgName, boolean sync) {
            final IDownloadObserver observer = observers.get(pkgName);
            if (observer != null) {
                disposable =
                        Single.create(emitter -> {
                            MarketDownloadManagerV2.INSTANCE
                                .registerListener(observer);
                            if(sync){
                                observer.onDownloadStart();
                            }
                            emitter.onSuccess("");
                        }
                        )
                        .subscribeOn(MainThreadScheduler.get())
                        .observeOn(IoThreadScheduler.get())
                        .subscribe((v, throwable) -> {
                            if(!sync){
                                MarketDownloadManagerV2.INSTANCE.sync(pkgName);
                            }
                        });
            }
        }

        /**
         * Steps: reject empty package or unsupported market, pick enterMod, create and register
         * the observer (which sends START), then act on marketOpenMode. E.g. "full" opens the
         * full-screen detail page, "half" opens the half-screen page with token and enterMod, and
         * any other value, including the default "none", downloads directly.
         */
        public void download(DownloadRequest2 downloadRequest) {
            String pkgName = downloadRequest.pkgName;
            String marketOpenMode = downloadRequest.marketOpenMode;
            Logger3.info("MarketAppDownloadClient", "download.pkgName= %s, marketOpenMode= %s", pkgName, marketOpenMode);
            if (TextUtils.isEmpty(pkgName)) {
                Logger3.warn("MarketAppDownloadClient", "refuse download for package name is empty");
                return;
            }
            if (!supportMarkDownload()) {
                Logger3.warn("MarketAppDownloadClient", "refuse download for market not support");
                return;
            }

            String enterMod = downloadRequest.enterMod;
            if (TextUtils.isEmpty(enterMod)) {
                // Used when neither the request nor the page URL supplied an entry mode.
                enterMod = DownPos.N_DETAIL.toString();
            }

            addObserver(pkgName);
            // Called after the observer is stored and before it is registered with the manager.
            MarketDownloadManagerV2.INSTANCE.getDownloadStateAndSave(pkgName);

            registerObserverAsync(pkgName, true);

            if (MARKET_OPEN_MODE_FULL.equals(marketOpenMode)) {
                MarketLauncherUtil.jumpMarketDetail(context, pkgName, "s-download-", true);
            } else if (MARKET_OPEN_MODE_HALF.equals(marketOpenMode)) {
                MarketLauncherUtil.jumpMarketHalfScreenDetail(new WeakReference<>(mJsApiProxy.getWebViewContext()),
                        pkgName, downloadRequest.token,
                        enterMod, 1);
            } else {
                MarketDownloadManagerV2.INSTANCE.download(pkgName, enterMod, "", downloadRequest.channelId,
                        downloadRequest.traceId,downloadRequest.tkCon,
                        downloadRequest.tkRef, downloadRequest.token);
            }
        }

        /**
         * Unregisters first, then clears the map under the lock, then disposes the subscription.
         */
        public void release() {
            MarketDownloadManagerV2.INSTANCE.unRegisterListener(observers.values());

            synchronized (observersLock) {
                observers.clear();
            }

            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }

        @SuppressLint("WrongConstant")
        public void fillItemState(QueryResponseItem itr) {
            if (supportMarkDownload()) {
                boolean fastOp = !itr.asyncCheckStatus;
                // The flag recorded here is what shouldCheckInstalled later returns for this
                // package's observer. An item the page sent without a package has no entry.
                if (itr.pkg != null) {
                    pkgCheckMap.put(itr.pkg, fastOp);
                }
                if (fastOp && AppUtils.isApkInstalled(context, itr.pkg)) {
                    itr.progress = 100;
                    itr.status = INSTALLED;
                } else {
                    ApkDownInfo state = MarketDownloadManagerV2.INSTANCE.queryState(itr.pkg, fastOp);
                    if (state != null) {
                        if (state.isRegistrableStatus() || itr.asyncCheckStatus) {
                            addObserver(itr.pkg);
                            registerObserverAsync(itr.pkg, !itr.asyncCheckStatus);
                        }
                        float percent = state.getCurrentPercent();
                        itr.progress = DownStatus.INSTALLED != state.getStatus() ? percent : 0.0F;
                        itr.status = convertStats(state.getStatus());
                    }
                }
            } else {
                // Same values as the placeholder item, marking the status as unknown.
                itr.status = -1;
                itr.progress = 0;
            }
        }
    }

    /**
     * Parameters the page sends with download and onSync, read from one JSON object.
     */
    public class DownloadRequest2 {
        public String pkgName;
        public String url;
        public long size;
        public String traceId;
        public String channelId;
        public String tkCon;
        public String tkRef;
        public String token;
        public String marketOpenMode;
        @androidx.annotation.Nullable
        public String enterMod = null;

        /**
         * JSON keys tk_con and tk_ref fill tkCon and tkRef; a missing enterMod stays null and a
         * missing marketOpenMode becomes "none". A string that is not a JSON object fails before
         * any field is set, leaves the error logged and makes isInvalid true.
         */
        public DownloadRequest2 parseJson(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                pkgName = JsonUtils.getString(jsonObject, KEY_NODE_NAME_PKG);
                url = JsonUtils.getString(jsonObject, KEY_NODE_NAME_URL);
                size = JsonUtils.getLong(jsonObject, "size");
                traceId = JsonUtils.getString(jsonObject, "traceId");
                channelId = JsonUtils.getString(jsonObject, "channelId");
                tkCon = JsonUtils.getString(jsonObject, "tk_con");
                tkRef = JsonUtils.getString(jsonObject, "tk_ref");
                token = JsonUtils.getString(jsonObject, "token");
                enterMod = JsonUtils.getNullableString(jsonObject, KEY_ENTER_MOD, null);
                marketOpenMode = JsonUtils.getStringOrDefault(jsonObject, KEY_MARKET_OPEN_MODE, MARKET_OPEN_MODE_NONE);
            } catch (JSONException ex) {
                ShortDramaLogger.logErrorFormat("OppoDownloadJsInterface", "parseFromJson error: %s",
                        ex.getMessage());
            }

            return this;
        }

        public boolean isInvalid() {
            // Valid when at least one of pkgName and url is non-empty.
            return (TextUtils.isEmpty(pkgName) && TextUtils.isEmpty(url));
        }
    }
}
