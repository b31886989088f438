/*
 * Keeps one State per package name in appStatus, drives downloads through the market download
 * client, and forwards progress to weakly held listeners whose pkgName list contains that package.
 * initMarketDownloadManager must run first, because download, pause, cancel and sync do nothing
 * while downloadManager is null. download builds a MarketDownloadRequest and picks a token, first
 * the parameter and then the saved one. It then either starts at once through realDownload or goes
 * through handleGetToken, which fetches a token asynchronously and starts afterwards. Client
 * callbacks reach downloadObserver, move to the main thread, are mapped by State.fillState and
 * pushed to matching listeners.
 */
package com.heytap.common.ad.market

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.constants.ConstantKeys
import com.heytap.common.ad.market.bean.ApkDownInfo
import com.heytap.common.ad.market.bean.DownStatus
import com.heytap.common.ad.market.interf.CheckDownloadObserver
import com.heytap.common.ad.market.interf.IDownloadObserver
import com.heytap.common.ad.market.repo.DownloadTokenRepo
import com.heytap.common.ad.market.utils.DownloadCallbackFilter
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.market.external.download.api.MarketDownloadInfo
import com.heytap.market.external.download.api.MarketDownloadRequest
import com.heytap.market.external.download.api.MarketDownloadStatus
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DownloadChangeListener
import com.dalreren.perftest.DownloadConfig
import com.dalreren.perftest.DownloadResponse
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MarketDownloadClient
import com.dalreren.perftest.MarketDownloadSdk
import com.dalreren.perftest.ResponseCallback
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 应用市场下载管理：保存各包名的下载状态，必要时获取下载token，并通知已注册的监听者
 */
object MarketDownloadManagerV2 : DefaultLifecycleObserver {
    
    /**
     * Null until initMarketDownloadManager gets an Application context; every client call goes
     * through ?.run or ?.let, so before that they are silent no-ops.
     */
    private var downloadManager: MarketDownloadClient? = null
    
    /**
     * 监听者
     */
    private val listeners = ArrayList<WeakReference<IDownloadObserver>>()
    
    /**
     * Entries are only added through getDownloadStateAndSave, which download and sync call, and
     * are never removed; handleDownloadStatusChange and queryState build a throwaway State for
     * unknown packages without storing it.
     */
    private val appStatus = HashMap<String, State>() //pkgName
    
    /**
     * Decides whether an INSTALLING or INSTALLED callback is dropped before it reaches state or
     * listeners.
     */
    private val filter = DownloadCallbackFilter()
    
    /**
     * Mutable per-package snapshot: the mapped status and byte counts, readable error text, and
     * the request and token needed to restart after a token failure.
     */
    class State {
        
        // Set to the State's own hashCode in download; because the State object is reused, a
        // package keeps the same id across repeated downloads, and it stays 0 if download was
        // never called.
        var id: Int = 0
        var status: DownStatus = DownStatus.UNINITIALIZED
        var currentBytes: Long = 0
        // -1 means the total length is not known yet; the first fillState overwrites it.
        var totalBytes: Long = -1
        var percent: Float = 0f
        var errorMsg: String = ""
        var failReason: String = ""
        
        /**
         * 请求下载或发起下载
         */
        lateinit var downloadRequest: MarketDownloadRequest
        
        /**
         * 因为Token失效的话，需要获取新的token然后再下载。
         * 但又不想因为token直接修改状态，因为不合常理。
         * 此时就可以看这个标志性参数，是否已经请求过token
         */
        var hasGetToken: Boolean = false
        
        /**
         * 用于后续重新下载
         */
        var token: String = ""
        
        // Only -11001 yields a reason, and only once a token has been fetched, so a failure after
        // a refetch reports "token" while the first failure reports "".
        private fun translateFailReason(errorCode: Int) = when (errorCode) {
            //-11001 token请求失败
            -11001 -> {
                if (hasGetToken) {
                    "token"
                } else {
                    ""
                }
            }
            else -> ""
        }
        
        // FAILED is split by error code: -10005, -11002 and -11003 become ERROR; -11001 becomes
        // TOKENING the first time so the manager refetches, but ERROR once hasGetToken is set,
        // which limits it to one refetch; any other code becomes PAUSED. Null or unlisted statuses
        // fall through to PENDING.
        private fun translateStatus(status: MarketDownloadStatus?, errorCode: Int): DownStatus {
            return when (status) {
                MarketDownloadStatus.STARTED -> DownStatus.RUNNING
                MarketDownloadStatus.PREPARE -> DownStatus.PREPARE
                MarketDownloadStatus.PAUSED -> DownStatus.PAUSED
                MarketDownloadStatus.FINISHED -> DownStatus.FINISHED
                MarketDownloadStatus.INSTALLING -> DownStatus.INSTALLING
                MarketDownloadStatus.UNINITIALIZED -> DownStatus.UNINITIALIZED
                MarketDownloadStatus.INSTALLED -> DownStatus.INSTALLED
                MarketDownloadStatus.RESERVED -> DownStatus.WAITING
                MarketDownloadStatus.UPDATE -> DownStatus.PENDING
                MarketDownloadStatus.FAILED -> when (errorCode) {
                    -10005, -11002, -11003 -> DownStatus.ERROR
                    -11001 -> {
                        when (hasGetToken) {
                            true -> DownStatus.ERROR
                            false -> DownStatus.TOKENING //token 不存在 或者是token失效
                        }
                    }
                    else -> DownStatus.PAUSED
                }
                else -> DownStatus.PENDING
            }
        }
        
        /**
         * 错误码转为可读的错误信息
         */
        private fun valueOfErrorCode(errorCode: Int): String {
            // The numeric code is always kept in parentheses, and unknown codes become
            // DOWNLOAD_FAILED_DEFAULT(code); Locale.US keeps the digits ASCII regardless of device
            // locale.
            return when (errorCode) {
                -10000 -> String.format(
                    Locale.US,
                    "INSTALL_FAILED_NO_PERMISSION(%d)",
                    errorCode
                )
                -10008 -> String.format(
                    Locale.US,
                    "DOWNLOAD_FAILED_NO_STORAGE_PERMISSION(%d)",
                    errorCode
                )
                -10003 -> String.format(Locale.US, "DOWNLOAD_FAILED_NO_SPACE(%d)", errorCode)
                -10002 -> String.format(Locale.US, "DOWNLOAD_FAILED_NO_NETWORK(%d)", errorCode)
                -10004 -> String.format(Locale.US, "DOWNLOAD_FAILED_NO_WIFI(%d)", errorCode)
                -10005 -> String.format(Locale.US, "DOWNLOAD_FAILED_INVALID_URL(%d)", errorCode)
                -11000 -> String.format(
                    Locale.US,
                    "DOWNLOAD_FAILED_REMOTE_DISCONNECTED(%d)",
                    errorCode
                )
                -11001 -> String.format(Locale.US, "DOWNLOAD_FAILED_TOKEN(%d)", errorCode)
                -11002 -> String.format(Locale.US, "DOWNLOAD_FAILED_NO_RESOURCE(%d)", errorCode)
                -11003 -> String.format(
                    Locale.US,
                    "DOWNLOAD_FAILED_REQUEST_RESOURCE(%d)",
                    errorCode
                )
                else -> String.format(Locale.US, "DOWNLOAD_FAILED_DEFAULT(%d)", errorCode)
                
            }
        }
        
        // Returns false for null without touching any field; otherwise overwrites every field and
        // reports whether status or currentBytes changed, ignoring percent and error text.
        fun fillState(info: MarketDownloadInfo?): Boolean {
            if (info == null) return false
            val errorCode = info.failedCode
            
            val status = translateStatus(info.downloadStatus, errorCode)
            // Example: totalLength 2000 and percent 25.5 in a running state give 2000 * 25.5 / 100
            // = 510 bytes; the Long times Float product is a Float that toLong truncates.
            totalBytes = info.totalLength
            //如果是下载成功或者3-安装中，则字节总长度和当前bytes长度一致
            val currentBytes: Long =
                if (DownStatus.isStatusSuccess(status)) totalBytes else (info.totalLength * info.percent / 100).toLong()
            
            val hasChanged = this.currentBytes != currentBytes || this.status != status
            
            this.currentBytes = currentBytes
            this.status = status
            
            percent = info.percent
            
            //error log
            errorMsg = valueOfErrorCode(errorCode)
            failReason = translateFailReason(errorCode)
            return hasChanged
        }
    }
    
    /**
     * Attached per package through registerDownloadObserver; the state work is posted to the main
     * thread, where the listener list is changed.
     */
    private val downloadObserver: DownloadChangeListener =
        object : DownloadChangeListener {
            override fun onChange(pkgName: String, info: MarketDownloadInfo?, flag: Boolean) {
                // The repair request is fire-and-forget with a logging-only callback; the -11000
                // callback itself still goes on through the normal handling below.
                if (info != null && info.failedCode == -11000) {
                    //远端断开连接时，修复连接
                    val call = object : ResponseCallback<DownloadResponse<Void>> {
                        override fun onResponse(response: DownloadResponse<Void>?) {
                            if (BuildConfigReader.DEBUG) {
                                Logger3.debug(
                                    TAG,
                                    "[${info.pkgName}]: repairConnect - end: ${hashCode()} ${response?.code} Message: ${response?.message}"
                                )
                            }
                        }
                    }
                    
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debug(
                            TAG,
                            "[${info.pkgName}]: repairConnect - start: ${hashCode()} call ${call.hashCode()}"
                        )
                    }
                    downloadManager?.repairConnect(call)
                }
                
                if (info == null) return
                
                AppExecutors.runOnMainThread(object :
                    BackgroundTask2("", *arrayOf()) {
                    override fun execute() {
                        handleDownloadStatusChange(info)
                    }
                })
            }
        }
    
    /**
     * Runs on the main thread: toast, install filtering, install broadcast, state update, one
     * token refetch, and then listener notification, in that order.
     */
    private fun handleDownloadStatusChange(info: MarketDownloadInfo) {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(
                TAG,
                "[${info.pkgName}]: download status: ${info.downloadStatus},error code: ${info.failedCode},download percent: ${info.percent}"
            )
        }
        
        //网络问题等的情况
        if (info.downloadStatus == MarketDownloadStatus.FAILED && info.failedCode == -10004) {
            // 网络断开提示文案
            val stryyds = ContextListenerHub.getInstance().appContext.getString(2131951718)
            // -10004 is the code valueOfErrorCode labels DOWNLOAD_FAILED_NO_WIFI; the toast shows
            // on every such callback whether or not a listener is registered.
            ToastEx.makeText(ContextListenerHub.getInstance().appContext, stryyds, Toast.LENGTH_SHORT)
                .show()
        }
        
        //安装中/已安装的回调先经过过滤
        if ((info.downloadStatus == MarketDownloadStatus.INSTALLED
                || info.downloadStatus == MarketDownloadStatus.INSTALLING)
            && filter.showAbandon(info.pkgName, info.downloadStatus.index())
        ) {
            // A dropped callback updates neither the stored state nor any listener.
            Logger3.warn(
                TAG,
                "[${info.pkgName}] abandon: status: ${info.downloadStatus} call back"
            )
            return
        }
        
        // True only for packages already saved by download or sync; for any other package the
        // State below is never stored, and no token refetch can start.
        val hasContinue = appStatus[info.pkgName] != null
        if (hasContinue && info.downloadStatus == MarketDownloadStatus.INSTALLED) {
            // Posts the package name on this LiveDataBus channel only for tracked packages that
            // reach INSTALLED.
            LiveDataBus.get().with("com.heytap.mid_kit.common.view.AcrossFireR").postValue(info.pkgName)
        }
        
        val state = appStatus[info.pkgName] ?: State()
        
        state.fillState(info)
        // TOKENING only comes from FAILED with -11001 while hasGetToken is false; listeners do not
        // get this callback, they get the TOKENING update that handleGetToken sends.
        if (hasContinue && state.status == DownStatus.TOKENING) {
            Logger3.warn(TAG, "${info.pkgName} token is invalid, get new token ... ")
            handleGetToken(info.pkgName)
            return
        }
        
        // Byte fields are recomputed here from info using the percent formula; state supplies only
        // id, status and the error fields.
        val apkInfo = ApkDownInfo(
            state.id,
            state.status,
            info.totalLength,
            (info.totalLength * info.percent / 100).toLong(),
            info.percent,
            state.errorMsg,
            state.failReason,
            info.pkgName
        )
        
        // Walks the live list so cleared references can be pruned; matches go into a separate list
        // first, so onUpdate can register or unregister listeners without changing the list being
        // iterated.
        val iterator = listeners.iterator()
        
        val list = ArrayList<WeakReference<IDownloadObserver>>()
        
        while (iterator.hasNext()) {
            val wa = iterator.next()
            val l = wa.get()
            if (l == null) {
                iterator.remove()
                continue
            }
            // 监听者的pkgName可以是逗号分隔的多个包名
            val pkgNames = TextUtils.split(l.pkgName ?: "", ",")
            
            // Exact match after a plain comma split with no trimming: "a.b,c.d" matches "c.d", but
            // "a.b, c.d" yields " c.d" and does not.
            if (!pkgNames.contains(info.pkgName)) {
                continue
            }
            
            list.add(wa)
        }
        
        list.forEach {
            // Dereferenced again because a listener collected above may already be gone.
            it.get()?.onUpdate(apkInfo)
        }
    }
    
    /**
     * 处理获取下载token
     */
    private fun handleGetToken(pkgName: String) {
        // Untracked packages get no token fetch and no notification.
        val state = appStatus[pkgName] ?: return
        // Set before the fetch so the next -11001 maps to ERROR instead of TOKENING.
        state.hasGetToken = true
        state.status = DownStatus.TOKENING
        // Listeners see TOKENING at once, unless queryState's installed check reports INSTALLED
        // instead.
        notifyStatusChange(pkgName, queryState(pkgName))
        
        DownloadTokenRepo.getDownloadToken(
            pkgName, 3,
            1
        ) { token ->
            
            if (token != null) {
                Logger3.debug(TAG, "[$pkgName]getDownloadToken: token: $token")
                // Saved on the State so that a later download call without a token reuses it.
                state.token = token
                // downloadRequest is lateinit, so it must already have been assigned by download.
                state.downloadRequest.token = token
                
                realDownload(pkgName, state)
            } else {
                Logger3.warn(TAG, "[$pkgName]getDownloadToken: error: token is null")
                //获取token失败时，直接更新状态为：错误
                state.status = DownStatus.ERROR
                state.failReason = "token"
                notifyStatusChange(pkgName, queryState(pkgName))
            }
        }
    }
    
    /**
     * Iterates a copy, so listeners can change during onUpdate; cleared references are skipped but
     * not pruned.
     */
    private fun notifyStatusChange(pkgName: String, info: ApkDownInfo?) {
        
        if (info == null) return
        
        val iterator = ArrayList(listeners).iterator()
        
        while (iterator.hasNext()) {
            val wa = iterator.next()
            val l = wa.get()
            if (l == null) {
                continue
            }
            // 监听者的pkgName可以是逗号分隔的多个包名
            val pkgNames = TextUtils.split(l.pkgName ?: "", ",")
            
            if (!pkgNames.contains(pkgName)) {
                continue
            }
            
            l.onUpdate(info)
        }
    }
    
    /**
     * do download
     */
    private fun realDownload(
        pkgName: String,
        downloadState: State
    ) {
        
        downloadManager?.run {
            
            // Attaches downloadObserver before starting, so progress for this package is tracked
            // even if no listener is registered for it.
            registerDownloadObserver(pkgName)
            
            val callback = ResponseCallback<DownloadResponse<Void>> { response ->
                if (BuildConfigReader.DEBUG) {
                    Logger3.debug(
                        TAG,
                        "realDownload {$pkgName},download Response: code=${response?.code} msg=${response?.message}"
                    )
                }
            }
            
            // The response is only logged in debug builds; the stored state changes only through
            // observer callbacks and sync.
            startDownload(downloadState.downloadRequest, callback, HashMap())
        }
    }
    
    private fun registerDownloadObserver(pkgName: String?) {
        downloadManager?.run {
            // Called on every download, registration and resume, so it first removes
            // downloadObserver for the package and then adds it again.
            removeDownloadObserver(pkgName, downloadObserver)
            addDownloadObserver(pkgName, downloadObserver)
        }
    }
    
    /**
     * Sends only the package name, without a token; the stored State stays as it is until a
     * callback arrives.
     */
    fun cancel(pkgName: String?) {
        Logger3.info(TAG, "[$pkgName]: cancel download")
        if (pkgName == null) return
        downloadManager?.run {
            
            val qRequest = MarketDownloadRequest()
            qRequest.pkgName = pkgName
            val callback = ResponseCallback<DownloadResponse<Void>> { response ->
                if (BuildConfigReader.DEBUG) {
                    Logger3.debug(
                        TAG,
                        "cancel {$pkgName},download Response: code=${response?.code} msg=${response?.message}"
                    )
                }
            }
            cancelDownload(qRequest, callback)
        }
    }
    
    fun download(
        pkgName: String?,
        downPos: String? = "",
        adModule: String? = "", //cpd
        adChannel: String? = "",
        traceId: String? = "",
        trackContent: String? = "",
        trackRef: String? = "",
        token: String? = "",
    ) {
        if (BuildConfigReader.DEBUG) {
            Logger3.info(
                TAG,
                "[$pkgName]download: token: $token, downPos:$downPos, cpd:$adModule, channel:$adChannel, traceId:$traceId, tk_con:$trackContent, tk_ref:$trackRef"
            )
        }
        // Returns before any State is saved, so an empty name or missing client leaves nothing
        // tracked.
        if (pkgName.isNullOrEmpty() || downloadManager == null) return
        
        val downloadState = getDownloadStateAndSave(pkgName)
        
        val downloadRequest = MarketDownloadRequest()
        downloadRequest.pkgName = pkgName
        downloadRequest.adChannel = adChannel // 渠道字段
        downloadRequest.statModule = downPos
        downloadRequest.statTraceId = traceId
        downloadRequest.trackRef = trackRef
        downloadRequest.trackContent = trackContent
        downloadRequest.adModule = adModule
        
        downloadState.downloadRequest = downloadRequest
        downloadState.id = downloadState.hashCode()
        // Reset so that a token failure on this new request again gets one refetch.
        downloadState.hasGetToken = false
        
        // Token choice example: "abc" passed in is used; null or "" falls back to the saved token;
        // if that is also empty, a fetch starts.
        val avTk = if (token.isNullOrEmpty().not()) {
            if (BuildConfigReader.DEBUG) {
                Logger3.info(TAG, "[$pkgName]download: use param token")
            }
            token.toString()
        } else {
            if (BuildConfigReader.DEBUG) {
                Logger3.info(TAG, "[$pkgName]download: use prev token")
            }
            downloadState.token
        }
        
        if (avTk.isNullOrEmpty()) {
            //无可用token，异步获取
            if (BuildConfigReader.DEBUG) {
                Logger3.info(TAG, "$pkgName token is null, get token now ... ")
            }
            handleGetToken(pkgName)
            return
        }
        
        // Stored so later download calls without a token reuse it.
        downloadState.token = avTk
        downloadState.downloadRequest.token = avTk
        
        realDownload(pkgName, downloadState)
    }
    
    /**
     * Get-or-create that always writes back, so the package counts as tracked from then on.
     */
    fun getDownloadStateAndSave(pkgName: String): State {
        return (appStatus[pkgName] ?: State()).apply {
            appStatus[pkgName] = this
        }
    }
    
    /**
     * If the app context is not an Application, downloadManager stays null and every other
     * operation quietly does nothing.
     */
    fun initMarketDownloadManager() {
        val ctx = ContextListenerHub.getInstance().appContext as? Application
        if (ctx != null) {
            MarketDownloadSdk.init(ctx)
            val downloadConfig = DownloadConfig.builder()
                .setContext(ctx)
                .setSecret(ConstantKeys.MARKET_SECRET)
                .setEnterId(ConstantKeys.MARKET_ENTER_ID)
                .setProgressThreshold(0.1f)
                .setSizeThreshold((10 shl 10).toLong())
                .setIntervalMs(500)
                .build()
            downloadManager = MarketDownloadSdk.createClient(downloadConfig)
        }
    }
    
    /**
     * Only runs if this object has been added as a lifecycle observer; it reattaches the client
     * observer for each listener and delivers a fresh state through refreshState rather than
     * onUpdate.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //进入前台时，通知所有，更新下状态
        listeners.forEach { ref ->
            
            val listener = ref.get() ?: return@forEach
            val pkgName = listener.pkgName
            
            // Defaults to true; only a CheckDownloadObserver can skip the installed-app check.
            val checkInstalled = if (listener is CheckDownloadObserver) {
                listener.shouldCheckInstalled()
            } else true
            
            if (!pkgName.isNullOrEmpty()) {
                
                registerDownloadObserver(pkgName)
                
                AppExecutors.runOnDiskIO(object : BackgroundTask2("onResume:$pkgName", *arrayOf()) {
                    override fun execute() {
                        
                        // The query runs on the disk IO executor, and its result goes back to the
                        // main thread.
                        val info = queryState(pkgName, checkInstalled)
                        
                        AppExecutors.runOnMainThread {
                            // Dereferenced again because the listener may have been collected
                            // during the background query.
                            val l = ref.get()
                            if (l != null) {
                                l.refreshState(info)
                            }
                        }
                    }
                })
            }
        }
    }
    
    /**
     * Uses the token the caller passes in, not the one saved on the State.
     */
    fun pause(pkgName: String?, token: String?) {
        Logger3.info(TAG, "[$pkgName]: pause download")
        if (pkgName == null) return
        downloadManager?.run {
            
            val qRequest = MarketDownloadRequest()
            qRequest.pkgName = pkgName
            qRequest.token = token // download token
            
            val callback = ResponseCallback<DownloadResponse<Void>> { response ->
                
                if (BuildConfigReader.DEBUG) {
                    Logger3.debug(
                        TAG,
                        "pause {$pkgName},download Response: code=${response?.code} msg=${response?.message}"
                    )
                }
            }
            
            pauseDownload(qRequest, callback)
        }
    }
    
    fun queryState(pkgName: String?): ApkDownInfo? {
        return queryState(pkgName, true)
    }
    
    /**
     * Does not store a State for unknown packages, but changes the stored status of tracked ones:
     * an installed app forces INSTALLED, and a stored INSTALLED becomes UNINITIALIZED when the
     * check fails or is skipped, for example with checkInstalled false.
     */
    fun queryState(pkgName: String?, checkInstalled: Boolean): ApkDownInfo? {
        
        if (pkgName == null) return null
        
        val state = appStatus[pkgName] ?: State()
        
        //查询实时应用状态
        state.status = if (checkInstalled
            && AppUtils.isApkInstalled(ContextListenerHub.getInstance().appContext, pkgName)
        ) {
            DownStatus.INSTALLED
        } else if (DownStatus.INSTALLED == state.status) {
            DownStatus.UNINITIALIZED
        } else {
            state.status
        }
        
        return ApkDownInfo(
            state.id,
            state.status,
            state.totalBytes,
            state.currentBytes,
            state.percent,
            state.errorMsg,
            state.failReason,
            pkgName
        )
    }
    
    /**
     * 同步最新下载状态
     */
    fun sync(pkgName: String?) {
        if (pkgName == null) return
        // Saved first so that the reply counts as a tracked package in handleDownloadStatusChange.
        getDownloadStateAndSave(pkgName)
        Logger3.info(TAG, "[$pkgName]: sync download")
        downloadManager?.run {
            // A non-null reply goes through the same main-thread path as observer callbacks; a
            // null reply is ignored.
            queryDownloadInfo(pkgName, ResponseCallback {
                if (it != null) {
                    AppExecutors.runOnMainThread(object : BackgroundTask2("", *arrayOf()) {
                        override fun execute() {
                            handleDownloadStatusChange(it)
                        }
                    })
                }
            })
        }
    }
    
    /**
     * Each single unRegisterListener call checks the thread again, so this check only makes the
     * failure happen before any removal.
     */
    fun unRegisterListener(values: Collection<IDownloadObserver>) {
        if (!AppExecutors.isMainThread())
            throw IllegalArgumentException(LOG_UI_THREAD)
        
        values.forEach(this::unRegisterListener)
    }
    
    /**
     * 删除监听
     */
    fun unRegisterListener(listener: IDownloadObserver) {
        if (!AppExecutors.isMainThread())
            throw IllegalArgumentException(LOG_UI_THREAD)
        
        // Matches by equals on the listener and removes only the first match; registerListener
        // prevents duplicates.
        val hitOb = listeners.find { l -> l.get() == listener } ?: return
        listeners.remove(hitOb)
        
        downloadManager?.let {
            val pkgName = listener.pkgName ?: return
            // The client observer is detached only when no remaining listener has exactly the same
            // pkgName string; listeners whose comma lists contain the package are not counted.
            if (listeners.any { l -> l.get()?.pkgName == pkgName }) return
            it.removeDownloadObserver(pkgName, downloadObserver)
        }
    }
    
    /**
     * 监听
     */
    fun registerListener(listener: IDownloadObserver) {
        if (!AppExecutors.isMainThread())
            throw IllegalArgumentException(LOG_UI_THREAD)
        
        val pkgName = listener.pkgName ?: return
        
        // Attached before the duplicate check, so registering the same listener again still
        // refreshes the client attachment.
        registerDownloadObserver(pkgName)
        val hasO = listeners.find { l -> l.get() == listener }
        if (hasO != null) {
            if (BuildConfigReader.DEBUG) {
                Logger3.info(TAG, "has same listener")
            }
            return
        }
        // Held weakly so the manager never keeps a listener alive; cleared entries are pruned in
        // handleDownloadStatusChange.
        listeners.add(WeakReference(listener))
    }
    
    private const val LOG_UI_THREAD = "must on ui thread"
    private const val TAG = "Market-Download-V2"
}
