/*
 * Drives app-store package downloads through one DownloadApi instance, keeping a State per package
 * and a list of weakly held observers. initMarketSdk must run first. download() then stores a
 * request builder in the package's State and picks a token: the one passed in, else the one
 * remembered. With no token it fetches one through DownloadTokenRepo; with one it starts the
 * download, registering the market listener once. SDK status callbacks hop to the main thread, are
 * folded into State by fillState, and reach every observer whose comma-separated package list
 * contains the package. On resume, each observer's state is re-queried off the main thread and
 * delivered back on it.
 */
package com.heytap.common.ad.market

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cdo.oaps.api.download.DownloadStatus
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.constants.ConstantKeys
import com.heytap.common.ad.market.bean.ApkDownInfo
import com.heytap.common.ad.market.bean.DownStatus
import com.heytap.common.ad.market.interf.CheckDownloadObserver
import com.heytap.common.ad.market.interf.IDownloadObserver
import com.heytap.common.ad.market.repo.DownloadTokenRepo
import com.heytap.common.ad.market.utils.DownloadCallbackFilter
import com.heytap.common.ad.market.utils.MarketHelper
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.Callback2
import com.dalreren.perftest.DownloadApi
import com.dalreren.perftest.DownloadConfig2
import com.dalreren.perftest.DownloadInfo2
import com.dalreren.perftest.DownloadRequestBuilder
import com.dalreren.perftest.DownloadResponse
import com.dalreren.perftest.Listener
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ConfigProvider
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object MarketDownloadManager : DefaultLifecycleObserver {
    private const val TAG = "Market-Download"
    private const val LOG_UI_THREAD = "must on ui thread"
    /**
     * Registration is treated as successful only when the response code equals this value.
     */
    private const val RSP_REGISTER_SUCCEED = 1

    const val MARKET_AUTO_DOWNLOAD_ABILITY = 1
    const val MARKET_MANUAL_DOWNLOAD_ABILITY = 0

    //半屏
    const val MARKET_STYLE_BIG_HALF_SCREEN = 1
    // 全屏
    const val MARKET_STYLE_FULL_SCREEN = 0
    const val MARKET_STYLE_BACKGROUND = 3  // 后台下载的展示样式
    const val MARKET_STYLE_SMALL_HALF_SCREEN = 4  //小窗展示样式

    /**
     * Set by initMarketSdk; download, pause, cancel, sync and realDownload do nothing while it is
     * null.
     */
    @SuppressLint("StaticFieldLeak")
    private var downloadApi: DownloadApi? = null
    /**
     * Makes registration with the SDK happen at most once; the callback resets it to false on
     * failure, so a later registerMarketListener call tries again.
     */
    private val isRegisterMarketListener = AtomicBoolean(false)
    /**
     * Entries are created only by download and sync through getDownloadStateAndSave; status
     * callbacks check this map to tell known packages from others.
     */
    private val appStatus = HashMap<String, State>()
    /**
     * Weak references let observers be collected without unregistering; cleared references are
     * pruned in handleDownloadStatusChange and skipped elsewhere.
     */
    private val listeners = mutableListOf<WeakReference<IDownloadObserver>>()
    private val filter = DownloadCallbackFilter()

    private val callback = object : Callback2<Any?> {
        override fun onFailure(t: Throwable) {
            isRegisterMarketListener.set(false)
            Logger3.e(TAG, "onResponse error, ${t.message}")
        }

        // Any result that is not a DownloadResponse, or whose code is not RSP_REGISTER_SUCCEED,
        // counts as a failed registration.
        override fun onResult(result: Any?) {
            val response = result as? DownloadResponse<*>
            if (response == null || response.code != RSP_REGISTER_SUCCEED) {
                isRegisterMarketListener.set(false)
                Logger3.e(TAG, "onResponse error, code:${response?.code},data:${response?.data}")
            } else {
                Logger3.d(TAG, "onResponse.code:${response.code},data:${response.data}")
            }
        }
    }

    /**
     * Null infos are dropped. Handling is posted to the main thread, where registerListener
     * requires the listener list to be changed.
     */
    private val marketListener = Listener { downloadInfo ->
        downloadInfo?.let {
            AppExecutors.runOnMainThread(object : BackgroundTask2("") {
                override fun execute() {
                    handleDownloadStatusChange(downloadInfo)
                }
            })
        }
    }

    /**
     * Only onResume adds behaviour; the other lifecycle overrides just delegate to the defaults.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * 返回后更新pkg状态
     * 有一些数据需要从其他地方取，比如status等
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        listeners.forEach { listener ->
            val observer = listener.get()
            val pkgName = observer?.getPkgName()
            // Observers that are not CheckDownloadObserver always have the installed check
            // applied.
            val isCheckInstalled = if (observer is CheckDownloadObserver) observer.shouldCheckInstalled() else true
            if (!pkgName.isNullOrEmpty()) {
                // queryState runs on the disk IO executor. The result goes back to the main thread
                // and re-reads the weak reference, so an observer collected in between is skipped.
                AppExecutors.runOnDiskIO(object : BackgroundTask2("onResume:$pkgName") {
                    override fun execute() {
                        val info = queryState(pkgName, isCheckInstalled)
                        AppExecutors.runOnMainThread {
                            listener.get()?.refreshState(info)
                        }
                    }
                })

            }
        }
    }

    /**
     * Get-or-create: the returned State is always stored in appStatus, so later callbacks for the
     * package count as known.
     */
    private fun getDownloadStateAndSave(pkgName: String): State {
        val state = appStatus[pkgName] ?: State()
        appStatus[pkgName] = state
        return state
    }

    internal fun handleDownloadStatusChange(downloadInfo: DownloadInfo2) {
        Logger3.d(TAG,
            "[${downloadInfo.packageName}]: download status: ${downloadInfo.status},  error code: ${downloadInfo.errorCode}"
        )
        // 无wifi状态下载失败，需要toast提示
        if (downloadInfo.status == DownloadStatus.FAILED.index() && downloadInfo.errorCode == -10002) {
            // -10002 is the code valueOfErrorCode labels FAIL_NO_WIFI.
            ToastEx.makeText(
                ConfigProvider.getInstance().context,
                R.string.download_no_wifi,
                Toast.LENGTH_SHORT
            ).show()

        }

        if (downloadInfo.status == DownloadStatus.INSTALLED.index() || downloadInfo.status == DownloadStatus.INSTALLING.index()) {
            //过滤多余的回调
            if (filter.showAbandon(downloadInfo.packageName, downloadInfo.status)) {
                Logger3.d(TAG,
                    "[${downloadInfo.packageName}] abandon: status: ${downloadInfo.status} call back"
                )
                // Returning here skips both the state update and observer notification for the
                // duplicate install event.
                return
            }
        }

        // Only packages that went through download or sync trigger the install-finished broadcast
        // and the token retry below.
        val isExistPkg = appStatus[downloadInfo.packageName] != null
        if (isExistPkg) {
            //发送安装完成通知
            if (downloadInfo.status == DownloadStatus.INSTALLED.index()) {
                LiveDataBus.get().with("com.heytap.mid_kit.common.view.AcrossFireR")
                    .postValue(downloadInfo.packageName)
            }
        }

        // For an unknown package a throwaway State is filled, so observers still get data but
        // nothing is stored. Example: total 1000, percent 40, STARTED gives currentBytes 400 and
        // id 0.
        val oldState = appStatus[downloadInfo.packageName] ?: State()
        oldState.fillState(downloadInfo)
        //statusChange  token invalid
        if (isExistPkg && oldState.status == DownStatus.TOKENING) {
            Logger3.i(
                TAG,
                "${downloadInfo.packageName} token is invalid, get new token ... "
            )
            handleGetToken(downloadInfo.packageName)
            return
        }
        // totalByes and currentPercent come straight from the callback; the other fields come from
        // the State just filled.
        val info = ApkDownInfo(
            id = oldState.id,
            status = oldState.status,
            totalByes = downloadInfo.totalLength,
            currentBytes = oldState.currentBytes,
            currentPercent = downloadInfo.percent,
            errorMsg = oldState.errorMsg,
            failReason = oldState.failReason,
            pkgName = downloadInfo.packageName
        )
        listeners.removeAll { it.get() == null }
        listeners.filter {
            // getPkgName may list several packages separated by commas, matched exactly. For
            // example, "a.b,c.d" matches "c.d" but not "c".
            TextUtils.split(it.get()?.getPkgName().orEmpty(), ",").contains(downloadInfo.packageName)
        }.forEach {
            it.get()?.onUpdate(info)
        }
    }

    /**
     * Marks the State as having fetched a token and announces TOKENING before the asynchronous
     * fetch; a package absent from appStatus is ignored.
     */
    private fun handleGetToken(pkgName: String) {
        val state = appStatus[pkgName] ?: return
        state.hasGetToken = true
        state.status = DownStatus.TOKENING
        // queryState may overwrite the stored status with INSTALLED if the package is already on
        // the device.
        notifyStatusChange(pkgName, queryState(pkgName))

        DownloadTokenRepo.getDownloadToken(pkgName, 3, 1) { token ->
            if (token != null) {
                Logger3.d(TAG, "[${pkgName}]getDownloadToken: token: $token")
                // The token is remembered, so a later download call without a token reuses it.
                state.token = token
                state.paramBuilder.setToken(token)
                realDownload(state)
            } else {
                Logger3.w(TAG, "[${pkgName}]getDownloadToken: error: token is null")
                // ERROR with failReason "token" matches what translateFailReason gives for -10008
                // after a fetch.
                state.status = DownStatus.ERROR
                state.failReason = "token"
                notifyStatusChange(pkgName, queryState(pkgName))
            }
        }
    }


    internal fun notifyStatusChange(pkgName: String, info: ApkDownInfo?) {
        info ?: return
        // The loop runs over a snapshot, so an observer may register or unregister inside onUpdate
        // without disturbing the iteration.
        listeners.toList().forEach { ref ->
            val listener = ref.get() ?: return@forEach
            if (TextUtils.split(listener.getPkgName().orEmpty(), ",").contains(pkgName)) {
                listener.onUpdate(info)
            }
        }
    }

    /**
     * state.paramBuilder must already be assigned, as download does, because reading an unset
     * lateinit throws. The listener is registered before start, so status callbacks can be
     * received.
     */
    internal fun realDownload(state: State) {
        val api = downloadApi
        if (api != null) {
            registerMarketListener()
            api.start(state.paramBuilder.build())
        }
    }

    private fun registerMarketListener() {
        if (isRegisterMarketListener.compareAndSet(false, true)) {
            downloadApi?.register(marketListener, callback)
        }
    }

    /**
     * A null package name or an uninitialised SDK makes this a no-op.
     */
    fun cancel(pkgName: String?) {
        Logger3.i(TAG, "[${pkgName}]: cancel download")
        val api = downloadApi
        if (api != null && null != pkgName) {
            api.cancel(pkgName)
        }
    }

    fun download(
        pkgName: String?,
        downPos: String? = "",
        cpd: String? = "",
        channel: String? = "",
        traceId: String? = "",
        tkCon: String? = "",
        tkRef: String? = "",
        token: String? = "",
    ) {
        Logger3.i(
            TAG,
            "[${pkgName}]download:  downPos:$downPos, cpd:$cpd, channel:$channel, traceId:$traceId, tk_con:$tkCon, tk_ref:$tkRef"
        )
        Logger3.d(TAG, "[${pkgName}]download: token: $token")

        // Returns silently, before any State is created, if the package is empty or initMarketSdk
        // has not produced an API.
        if (pkgName.isNullOrEmpty() || null == downloadApi) return

        //先保存下构建状态的参数builder
        val state = getDownloadStateAndSave(pkgName)
        val builder = DownloadRequestBuilder.newBuilder()
            .setPkgName(pkgName)
            .setDownPos(downPos)
            .setCpd(cpd)
            .setChannel(channel)
            .setTraceId(traceId)
            .addParam("tk_con", tkCon)
            .addParam("tk_ref", tkRef)
        // Each call replaces the builder, so a token retry reuses the parameters of the latest
        // download call.
        state.paramBuilder = builder

        // State does not override hashCode and one State object is reused per package, so this id
        // stays the same across repeated downloads of that package.
        state.id = state.hashCode()
        // Reset so that a -10008 failure after this call can trigger one token refetch.
        state.hasGetToken = false
        // A passed token wins over the remembered one. Example: token "" and state.token "abc" use
        // "abc"; if both are empty, a token is fetched.
        val realToken = if (token.isNullOrEmpty()) {
            Logger3.i(TAG, "[${pkgName}]download: use prev token")
            state.token
        } else {
            Logger3.i(TAG, "[${pkgName}]download: use param token")
            token
        }
        if (realToken.isNullOrEmpty()) {
            Logger3.i(
                TAG,
                "$pkgName token is null, get token now ... "
            )
            handleGetToken(pkgName)
        } else {
            state.token = realToken
            state.paramBuilder.setToken(realToken)
            realDownload(state)
        }
    }

    fun initMarketSdk() {
        Logger3.i(TAG, "initMarketSdk")
        // init may return null, leaving downloadApi null and every operation a no-op; calling
        // again replaces the stored instance.
        val api = DownloadApi.getInstance().init(
            ConfigProvider.getInstance().context, DownloadConfig2()
                .setSecret(ConstantKeys.MARKET_SECRET)
                .setEnterId(ConstantKeys.MARKET_ENTER_ID)
                .setDebug(false)
                .setEnabled(true)
        )
        downloadApi = api
        api?.let {
            MarketHelper.initHelper(api)
        }
    }

    fun pause(pkgName: String?) {
        Logger3.i(TAG, "[${pkgName}]: pause download")
        val api = downloadApi
        if (api != null && null != pkgName) {
            api.pause(pkgName)
        }
    }

    /**
     * Defaults to checking whether the package is installed on the device.
     */
    fun queryState(pkgName: String?): ApkDownInfo? {
        return queryState(pkgName, true)
    }

    /**
     * An unknown package gets a fresh, unstored State, while a stored State has its status
     * rewritten. If the app is installed and checkInstalled is true, the status becomes INSTALLED.
     * A stored INSTALLED otherwise drops to UNINITIALIZED; for example, after an uninstall, or
     * whenever checkInstalled is false.
     */
    fun queryState(pkgName: String?, checkInstalled: Boolean): ApkDownInfo? {
        pkgName ?: return null
        val state = appStatus[pkgName] ?: State()
        state.status = if (
            checkInstalled && AppUtils.isApkInstalled(ConfigProvider.getInstance().context, pkgName)
        ) {
            DownStatus.INSTALLED
        } else if (DownStatus.INSTALLED == state.status) {
            DownStatus.UNINITIALIZED
        } else {
            state.status
        }
        return ApkDownInfo(
            id = state.id,
            status = state.status,
            totalByes = state.totalBytes,
            currentBytes = state.currentBytes,
            currentPercent = state.percent,
            errorMsg = state.errorMsg,
            failReason = state.failReason,
            pkgName = pkgName
        )
    }

    /**
     * 注册下载监听器
     */
    fun registerListener(listener: IDownloadObserver) {
        // Must be called on the main thread, otherwise it throws. A listener already present,
        // compared by equality, is not added twice.
        if (!AppExecutors.isMainThread()) {
            throw IllegalArgumentException(LOG_UI_THREAD)
        }

        if (listeners.firstOrNull { it.get() == listener } != null) {
            Logger3.i(TAG, "has same listener")
            return
        }

        registerMarketListener()
        listeners.add(WeakReference(listener))
    }

    fun unRegisterListener(listener: IDownloadObserver) {
        if (!AppExecutors.isMainThread()) {
            throw IllegalArgumentException(LOG_UI_THREAD)
        }

        // Removes only the first matching reference; registerListener keeps duplicates out.
        listeners.firstOrNull { it.get() == listener } ?.let {
            listeners.remove(it)
        }
    }

    fun unRegisterListener(values: MutableCollection<IDownloadObserver>) {
        if (!AppExecutors.isMainThread()) {
            throw IllegalArgumentException(LOG_UI_THREAD)
        }

        // Each element goes through the single-listener overload, which repeats the main-thread
        // check.
        for (listener in values) {
            unRegisterListener(listener)
        }
    }

    fun sync(pkgName: String?) {
        pkgName ?: return
        // Creating the State first makes the SDK's answer to sync count as a known package in
        // handleDownloadStatusChange.
        getDownloadStateAndSave(pkgName)
        Logger3.i(TAG, "[${pkgName}]: sync download")
        val api = downloadApi
        if (api != null) {
            api.sync(pkgName)
        }
    }

    /**
     * 内部状态
     */
    class State {
        /**
         * -1 means no total length has been received yet.
         */
        var totalBytes: Long = -1L
        var currentBytes: Long = 0L
        var percent: Float = 0f
        var status = DownStatus.UNINITIALIZED
        var id: Int = 0
        var token = ""
        var hasGetToken = false
        /**
         * Assigned only by download; a State created by sync or getDownloadStateAndSave alone has
         * none.
         */
        lateinit var paramBuilder: DownloadRequestBuilder.Builder
        var errorMsg: String = ""
        var failReason: String = ""

        /**
         * fill from market
         * @return true if status or current bytes changed
         */
        fun fillState(downloadInfo: DownloadInfo2?): Boolean {
            if (downloadInfo == null) {
                return false
            }
            val errorCode = downloadInfo.errorCode
            // A null or unlisted SDK status falls through translateStatus to PENDING.
            val newStatus = translateStatus(DownloadStatus.valueOf(downloadInfo.status), errorCode)
            totalBytes = downloadInfo.totalLength
            val newCurrentBytes =
                if (DownStatus.Companion.isStatusSuccess(newStatus)) totalBytes else
                    (downloadInfo.totalLength * downloadInfo.percent / 100f).toLong()
            val isChanged = currentBytes != newCurrentBytes
            currentBytes = newCurrentBytes
            val statusChanged = status != newStatus
            status = newStatus
            percent = downloadInfo.percent
            errorMsg = valueOfErrorCode(errorCode)
            failReason = translateFailReason(errorCode)
            return statusChanged || isChanged
        }

        private fun translateStatus(status: DownloadStatus?, errorCode: Int): DownStatus {
            return when (status) {
                DownloadStatus.UNINITIALIZED -> DownStatus.UNINITIALIZED
                DownloadStatus.PREPARE -> DownStatus.PREPARE
                DownloadStatus.STARTED -> DownStatus.RUNNING
                DownloadStatus.PAUSED -> DownStatus.PAUSED
                DownloadStatus.FINISHED -> DownStatus.FINISHED
                DownloadStatus.INSTALLED -> DownStatus.INSTALLED
                DownloadStatus.INSTALLING -> DownStatus.INSTALLING
                DownloadStatus.RESERVED -> DownStatus.WAITING
                DownloadStatus.UPDATE -> DownStatus.PENDING
                // Failure codes split three ways: -10008 goes to token handling, -10005 to -10007
                // become ERROR, and any other code, including -10002, shows as PAUSED.
                DownloadStatus.FAILED -> {
                    when (errorCode) {
                        -10008 -> {
                            return if (hasGetToken) {
                                DownStatus.ERROR
                            } else {
                                DownStatus.TOKENING
                            }
                        }
                        -10007,
                        -10006,
                        -10005 -> DownStatus.ERROR
                        else -> DownStatus.PAUSED
                    }
                }
                else -> DownStatus.PENDING
            }
        }

        /**
         * Unknown codes still get a label that keeps the number, e.g. -1 becomes
         * "FAIL_DEFAULT(-1)"; Locale.US keeps the digits in ASCII.
         */
        private fun valueOfErrorCode(errorCode: Int): String {
            return when (errorCode) {
                -10001 -> {
                    String.format(Locale.US, "FAIL_DEFAULT(%d)", errorCode)
                }
                -10002 -> {
                    String.format(Locale.US, "FAIL_NO_WIFI(%d)", errorCode)
                }
                -10003 -> {
                    String.format(Locale.US, "FAIL_NO_SPACE(%d)", errorCode)
                }
                -10004 -> {
                    String.format(Locale.US, "FAIL_TIMEOUT(%d)", errorCode)
                }
                -10005 -> {
                    String.format(Locale.US, "FAIL_RESOURCE_LOAD_ERROR(%d)", errorCode)
                }
                -10006 -> {
                    String.format(Locale.US, "FAIL_RESOURCE_NOT_FOUND(%d)", errorCode)
                }
                -10007 -> {
                    String.format(Locale.US, "FAIL_RESOURCE_SERVER_ERROR(%d)", errorCode)
                }
                -10008 -> {
                    String.format(Locale.US, "FAIL_TOKEN_AUTH_ERROR(%d)", errorCode)
                }
                else -> {
                    String.format(Locale.US, "FAIL_DEFAULT(%d)", errorCode)
                }
            }
        }


        /**
         * Only -10008 after a token fetch yields "token"; every other code yields an empty reason.
         */
        private fun translateFailReason(errorCode: Int): String {
            return when (errorCode) {
                -10001 -> {
                    ""
                }
                -10002 -> {
                    ""
                }
                -10003 -> {
                    ""
                }
                -10004 -> {
                    ""
                }
                -10005 -> {
                    ""
                }
                -10006 -> {
                    ""
                }
                -10007 -> {
                    ""
                }
                -10008 -> {
                    if (hasGetToken) {
                        "token"
                    } else {
                        ""
                    }
                }
                else -> {
                    ""
                }
            }
        }
    }
}
