package com.heytap.yoli.shortDrama.utils

import android.app.Activity
import android.content.Context
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier
import android.os.SystemClock
import android.util.Log
import com.heytap.yoli.commoninterface.state.connector.IStatisticsParamsService
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.data.welfare.CollectCoinData
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.ResourceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.common.utils.TimeUtils
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.commoninterface.data.welfare.ViewDramaTask
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.Router
import com.dalreren.perftest.UrlBuilder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 福利（看剧赚金币）管理：累计看剧时长，按子任务计算可领取金币，维护红包状态并通知福利控件。
 */
class ShortDramaWelfareManager private constructor() {

    /** 红包状态：进行中 / 子任务全部完成待领取 / 全部完成并已领取 */
    enum class RedPackStatus { NORMAL, ALL_TASK_COMPLETE_TO_BE_COLLECTED, ALL_COMPLETE }

    enum class PlayStatus { START, STOP }

    /** 福利数据监听（时长、红包状态） */
    interface WelfareListener {
        fun onRedPackStatusChanged(statue: RedPackStatus) {}

        fun onPlayTimeChanged(duration: Long) {}

        /** The welfare was refreshed (see [refreshWelfare]). */
        fun onWelfareRefresh() {}

        /** A coin collect was rewarded with [rewardCoinTotal] coins. */
        fun onRewardCoinChanged(rewardCoinTotal: Int?) {}
    }

    /** 任务监听（播放状态、子任务、领取结果、登录状态） */
    interface TaskListener {
        fun onPlayStarted() {}

        fun onPlayStopped() {}

        fun onSubTaskChanged(data: SubTaskData?) {}

        fun onTaskStatusRefreshed() {}

        fun onRewardCoinChanged(reward: Int?) {}

        fun onLoginStateChanged(isLogin: Boolean) {}
    }

    companion object {
        const val TAG = "ShortDramaWelfareManager"
        private const val TASK_CODE_VIEW_DRAMA = "viewDrama"

        @JvmStatic
        val sharedInstance: ShortDramaWelfareManager by lazy { ShortDramaWelfareManager() }

        val instance: ShortDramaWelfareManager
            @JvmName("instanceValue") get() = sharedInstance

        @JvmStatic
        fun getInstance(): ShortDramaWelfareManager = sharedInstance

        /** 未登录时长是否仍需与服务端时长合并，合并一次后关闭 */
        @JvmStatic
        var isSyncPlayTimeEnabled = true

        private var configLoaded = false

        private var showHighGoldAnimation = false

        @JvmStatic
        fun setConfigLoaded(loaded: Boolean) {
            configLoaded = loaded
        }

        @JvmStatic
        fun isConfigLoaded(): Boolean = configLoaded

        @JvmStatic
        fun setShowHighGoldAnimation(show: Boolean) {
            showHighGoldAnimation = show
        }

        @JvmStatic
        fun isShowHighGoldAnimation(): Boolean = showHighGoldAnimation

        /** The app runs in its main process, where the welfare state lives. */
        @JvmStatic
        val isMelvalorApp: Boolean
            get() = ProcessInfoSupplier.isMainProcess()

        /** The welfare state (the watch-drama task) has been loaded, so there is a day's state to reset. */
        @JvmStatic
        val isUserInfoReady: Boolean
            get() = sharedInstance.viewDramaTask != null
    }

    internal val listeners = CopyOnWriteArraySet<TaskListener>()
    private val welfareListeners = CopyOnWriteArraySet<WelfareListener>()

    /** 本地已领取过金币的子任务 */
    private val collectedTaskIds = mutableSetOf<Int>()

    private var playStartRealtime = 0L

    var playStatus: PlayStatus = PlayStatus.STOP
        private set

    /** 今日累计看剧秒数 */
    var playTimeSeconds: Long = 0L

    var redPackStatus: RedPackStatus = RedPackStatus.NORMAL
        private set(value) {
            if (field != value) {
                field = value
                welfareListeners.forEach { it.onRedPackStatusChanged(value) }
            }
        }

    /** 悬浮球进度环的进度，暂停时保存、恢复时还原 */
    var coinRatio: Float = 0f

    var rewardCoinCount: Int? = null

    /** 福袋关闭后再次展示的间隔天数 */
    var taskStatusCode: Int = 0

    var taskPaused: Boolean = false

    var rewardPageUrl: String? = null

    /** Set when a welfare jump had to ask for login first: the welfare page is due once login completes. */
    var shouldShowCompleteTask: Boolean = false

    /** The half-screen welfare page's URL, as configured (may be relative); see applyHalfScreenWelfareUrl. */
    var halfScreenWelfareUrl: String? = null

    /** The half-screen welfare dialog for halfScreenWelfareUrl, once applyHalfScreenWelfareUrl resolved it. */
    var halfScreenView: HalfScreenDialogManager? = null

    internal var collectIdle = true

    internal var viewDramaTask: ViewDramaTask? = null

    fun getViewDramaTask(): ViewDramaTask? = viewDramaTask

    fun isTaskPaused(): Boolean = taskPaused

    /**
     * 短剧仓储，通过路由获取，延迟初始化
     */
    private val shortDramaRepository by lazy {
        // This is resolved on first access only. The cast throws ClassCastException if the service
        // registered at this route is not an IShortDramaRepository.
        Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }

    /** The risk level of the signed-in user as the task config last reported it. */
    private var userRiskLevel: String? = null

    /** Takes [seconds] as today's watch time (the server's count, or a merged one). */
    internal fun syncPlayTimeFromServer(seconds: Long) {
        playTimeSeconds = seconds
        if (playStatus == PlayStatus.START) {
            playStartRealtime = SystemClock.elapsedRealtime()
        }
        welfareListeners.forEach { it.onPlayTimeChanged(playTimeSeconds) }
        refreshRedPackStatus()
    }

    /**
     * Keeps the guest watch-time record in step with a loaded config: right after signing in
     * ([syncUnLoginTime]) the guest time saved today ([unLoginPlaytime] at [unLoginPlayTimeStamp])
     * is added to the server's count and the record is cleared; while not signed in the current
     * time is recorded as guest time.
     */
    private fun syncUnLoginPlayTime(
        syncUnLoginTime: Boolean,
        serverPlayTime: Long,
        unLoginPlaytime: Long,
        unLoginPlayTimeStamp: Long
    ) {
        if (syncUnLoginTime) {
            if (unLoginPlaytime > 0 && TimeUtils.isSameDay(unLoginPlayTimeStamp, System.currentTimeMillis())) {
                syncPlayTimeFromServer(serverPlayTime + unLoginPlaytime)
            }
            AppSpStore.setWelfareLastUnLoginPlayTime(0)
            AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
        } else if (!isLoggedIn()) {
            AppSpStore.setWelfareLastUnLoginPlayTime(playTimeSeconds)
            AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
        }
    }

    /** After a config: the red pack status is worked out again and the task widgets refresh. */
    private fun refreshTaskStatusOrDefault() {
        refreshRedPackStatus()
        listeners.forEach { it.onTaskStatusRefreshed() }
    }

    /**
     * 应用任务配置数据，同步播放时长、风控等级、奖励金币等。
     */
    internal fun applyTaskConfig(
        data: TaskConfigData?,
        syncUnLoginTime: Boolean,
        unLoginPlaytime: Long,
        unLoginPlayTimeStamp: Long
    ) {
        // A null config changes nothing and skips the status refresh too.
        if (null != data) {
            taskStatusCode = data.luckyBagIntervalDay
            taskPaused = data.isSupportReward
            // Marked loaded once a config has been applied.
            ShortDramaWelfareManager.setConfigLoaded(true)
            // The session id is updated only when the risk level actually changes.
            if (data.riskLevel != userRiskLevel) {
                userRiskLevel = data.riskLevel
                ProviderRegistry.getProvider(IStatisticsParamsService::class.java)
                    .setSessionId(userRiskLevel)
            }
            viewDramaTask = data.viewDramaTask
            viewDramaTask?.let {
                val serverPlayTime = it.currentSeconds.toLong()
                // Keeps a locally set reward count; the server value fills it only when unset.
                if (rewardCoinCount == null) {
                    // 仅在本地尚未设置时使用服务端值
                    rewardCoinCount = data.hoverBallStrategy
                }
                if (syncUnLoginTime) {
                    // Zeroing local time first makes any positive server time win the comparison
                    // below.
                    playTimeSeconds = 0
                }
                // 检查服务器返回的播放时间是否比本地的播放时间更长
                if (serverPlayTime > playTimeSeconds) {
                    // 如果服务器时间更长，使用服务器的播放时间
                    ShortDramaLogger.logErrorMsg(
                        ShortDramaWelfareManager.TAG,
                        "update play time by config interface,play time is$playTimeSeconds"
                    )
                    syncPlayTimeFromServer(serverPlayTime)
                } else {
                    // 如果本地时间更长或相等，检查是否需要同步未登录状态的播放时间
                    if (ShortDramaWelfareManager.isSyncPlayTimeEnabled && !isLoggedIn()) {
                        // 从AppSpStore获取之前记录的未登录状态下的播放时间和时间戳
                        val previousUnLoginPlayTime = AppSpStore.getWelfareLastUnLoginPlayTime()
                        val previousUnLoginPlayTimeStamp = AppSpStore.getWelfareLastUnLoginPlayTimeStamp()

                        // 检查之前未登录状态的记录是否在同一天内
                        val isSameDay = TimeUtils.isSameDay(
                            previousUnLoginPlayTimeStamp,
                            System.currentTimeMillis()
                        )
                        // Guest time from an earlier day is dropped; e.g. 120 saved today plus 300
                        // local syncs 420.
                        if (isSameDay) {
                            // 如果在同一天内，将未登录状态下的播放时间累加到当前播放时间
                            val totalPlayTime = previousUnLoginPlayTime + playTimeSeconds
                            syncPlayTimeFromServer(totalPlayTime)
                        } else {
                            // 如果不在同一天内，重置未登录状态记录
                            AppSpStore.setWelfareLastUnLoginPlayTime(0)
                            // Restarts the guest record at zero with today's stamp so later days
                            // compare correctly.
                            AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
                        }
                        // 标记播放时间同步完成
                        ShortDramaWelfareManager.isSyncPlayTimeEnabled = false
                    }
                }

                // 处理未登录状态下的播放时间记录
                syncUnLoginPlayTime(
                    syncUnLoginTime,
                    serverPlayTime,
                    unLoginPlaytime,
                    unLoginPlayTimeStamp
                )
                ShortDramaLogger.logErrorMsg(
                    ShortDramaWelfareManager.TAG,
                    "loadConfig success,play time is$playTimeSeconds"
                )
            }
            // Runs whenever data is non-null, even when the drama task is absent.
            refreshTaskStatusOrDefault()
        }
    }

    /**
     * 应用奖励页URL，在渠道信息列表中查找 pageId 为 page_h5_reward 的渠道。
     */
    internal fun applyRewardPageUrl(result: ChannelInfoResult?) {
        // No match leaves the previous URL; with duplicate ids the last match wins.
        if (!result?.channelList.isNullOrEmpty()) {
            result?.channelList?.forEach {
                if (it.pageId == "page_h5_reward") {
                    rewardPageUrl = it.pageUrl
                }
            }
        }
    }

    private val loginService: IUniformLoginService?
        get() = ProviderRegistry.getProvider(IUniformLoginService::class.java)

    /** 最近一次通知给任务控件的登录状态 */
    private var notifiedLoginState: Boolean? = null

    /** 登录结果回调：登录状态变化时通知各任务控件 */
    private val loginCallback = object : LoadCallback {
        override fun onLoaded(userInfo: LoginUserInfo?) {
            val isLogin = isLoggedIn()
            if (notifiedLoginState != isLogin) {
                notifiedLoginState = isLogin
                listeners.forEach { it.onLoginStateChanged(isLogin) }
                // A sign-in that refreshWelfare asked for goes on into the refresh.
                if (isLogin) {
                    configScope.launch { refreshWelfareNow() }
                }
            }
        }
    }

    fun isLoggedIn(): Boolean = loginService?.isLoggedIn() == true

    fun isWelfareEnabled(): Boolean = viewDramaTask != null && taskPaused

    fun hasRewardTab(): Boolean {
        val mainTabService: IMainTabActService? =
            ProviderRegistry.getProvider(IMainTabActService::class.java)
        return mainTabService?.isTabShown(TabTypeHelper.TabType.REWARD.type) == true
    }

    fun getCurrentSubTask(): SubTaskData? = viewDramaTask?.getCurrentSubTask()

    /** 每圈进度对应的秒数：当前子任务，或下一个尚未达成的子任务 */
    fun getSecondsPerLap(current: Boolean): Long {
        val task = if (current) getCurrentSubTask() else viewDramaTask?.getNextLevelSubTask()
        return task?.secondPerLap?.toLong() ?: 0L
    }

    /** The coins one lap of the current sub-task earns; 0 without a task. */
    fun getRewardAmount(): Int = getCurrentSubTask()?.circleReward ?: 0

    /** Milliseconds of play left until the current lap completes; 0 without a lap length. */
    fun getRemainingMillis(): Long {
        val lap = getSecondsPerLap(true)
        if (lap <= 0L) {
            return 0L
        }
        return (lap - playTimeSeconds % lap) * 1000
    }

    private fun reachedSubTasks(): List<SubTaskData> =
        viewDramaTask?.subTaskList.orEmpty().filter { it.condition <= playTimeSeconds }

    /** 已达成、未完成且本地未领取的子任务金币之和 */
    fun calculateUnclaimedCoin(): Long = reachedSubTasks()
        .filter { !it.isComplete() && it.taskId !in collectedTaskIds }
        .sumOf { it.reward.toLong() }

    /** 今日看剧已达成的全部金币（含已领取） */
    fun calculateUserCoin(): Long = reachedSubTasks().sumOf { it.reward.toLong() }

    fun shouldShowAnimationGoldCoin(): Boolean {
        val show = getCurrentSubTask()?.isOpenHighSpeedGoldEffect() == true
        if (show) {
            setShowHighGoldAnimation(true)
        }
        return show
    }

    fun addTaskListener(listener: TaskListener) {
        if (listeners.isEmpty()) {
            // 首个任务控件出现时开始监听登录结果
            followLoginState()
        }
        listeners.add(listener)
    }

    /** Starts following login results, once until [registerLifecycleCallback] stops it. */
    private fun followLoginState() {
        if (notifiedLoginState == null) {
            notifiedLoginState = isLoggedIn()
            loginService?.addLoginListener(loginCallback)
        }
    }

    /** The main screen is being created: login results are followed from now on. */
    fun onMainCreate() {
        followLoginState()
    }

    /**
     * The main screen's tabs are (re)loaded, which may add or drop the reward tab: the task widgets
     * re-check their state (hasRewardTab among it).
     */
    fun onTabInfoLoaded(result: TabInfoResult?) {
        Log.i(TAG, "onTabInfoLoaded tabs:${result?.tabList?.size}")
        listeners.forEach { it.onTaskStatusRefreshed() }
    }

    /** The user switched the main tab: the play time so far is settled and the task widgets refresh. */
    fun onHalfScreenRefresh() {
        reportViewDurationOrDefault(true)
    }

    /** The main screen is destroyed: login results are no longer followed. */
    fun registerLifecycleCallback() {
        if (notifiedLoginState != null) {
            loginService?.removeLoginListener(loginCallback)
            notifiedLoginState = null
        }
    }

    fun removeTaskListener(listener: TaskListener) {
        listeners.remove(listener)
    }

    fun addWelfareListener(listener: WelfareListener) {
        welfareListeners.add(listener)
    }

    fun removeWelfareListener(listener: WelfareListener) {
        welfareListeners.remove(listener)
    }

    fun onPlayStart() {
        if (playStatus == PlayStatus.START) {
            return
        }
        playStatus = PlayStatus.START
        playStartRealtime = SystemClock.elapsedRealtime()
        listeners.forEach { it.onPlayStarted() }
    }

    fun onPlayStop() {
        if (playStatus != PlayStatus.START) {
            return
        }
        accumulatePlayTime()
        playStatus = PlayStatus.STOP
        listeners.forEach { it.onPlayStopped() }
    }

    /** 把本段播放时长计入累计时长，并通知时长与红包状态 */
    private fun accumulatePlayTime() {
        val now = SystemClock.elapsedRealtime()
        val seconds = (now - playStartRealtime) / 1000
        if (seconds <= 0) {
            return
        }
        playStartRealtime += seconds * 1000
        playTimeSeconds += seconds
        welfareListeners.forEach { it.onPlayTimeChanged(playTimeSeconds) }
        refreshRedPackStatus()
    }

    private fun refreshRedPackStatus() {
        val subTasks = viewDramaTask?.subTaskList.orEmpty()
        redPackStatus = when {
            subTasks.isEmpty() || subTasks.any { it.condition > playTimeSeconds } -> RedPackStatus.NORMAL
            calculateUnclaimedCoin() > 0 -> RedPackStatus.ALL_TASK_COMPLETE_TO_BE_COLLECTED
            else -> RedPackStatus.ALL_COMPLETE
        }
    }

    /**
     * 结算当前播放中的时长；未登录时把时长记到本地，登录后把今日累计时长上报服务端并采用服务端的时长。
     * [needLoadConfig] 时随后重新加载任务配置（任务控件随之刷新）。
     */
    fun reportViewDurationOrDefault(needLoadConfig: Boolean) {
        if (playStatus == PlayStatus.START) {
            accumulatePlayTime()
        }
        if (!isLoggedIn()) {
            AppSpStore.setWelfareLastUnLoginPlayTime(playTimeSeconds)
            AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
        }
        Log.i(TAG, "reportViewDuration needLoadConfig:$needLoadConfig playTime:$playTimeSeconds")
        val seconds = playTimeSeconds
        val report = isLoggedIn()
        configScope.launch {
            val result = if (report) runCatching { withContext(Dispatchers.IO) { shortDramaRepository.reportVideoOperation(seconds) } }.getOrNull() else null
            applyViewDurationReport(needLoadConfig, this@ShortDramaWelfareManager, result, null)
        }
    }

    /** Config loads and their applying run here, on the main thread; the signed requests go to IO (SecKit refuses the main thread). */
    private val configScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Loads the watch-drama task config from the server and applies it. Guest watch time saved
     * today is merged into the signed-in user's count; if the request fails the current state is
     * kept.
     */
    fun loadConfigOrDefault() {
        configScope.launch { loadAndApplyConfig() }
    }

    private suspend fun loadAndApplyConfig() {
        val data = runCatching { withContext(Dispatchers.IO) { shortDramaRepository.getTaskConfig("", TASK_CODE_VIEW_DRAMA) } }
            .onFailure { Log.e(TAG, "loadConfig error:${it.message}") }
            .getOrNull()
        val unLoginPlaytime = AppSpStore.getWelfareLastUnLoginPlayTime() ?: 0L
        val unLoginPlayTimeStamp = AppSpStore.getWelfareLastUnLoginPlayTimeStamp() ?: 0L
        applyTaskConfig(data, isLoggedIn() && unLoginPlaytime > 0, unLoginPlaytime, unLoginPlayTimeStamp)
    }

    /**
     * A new day began: today's watch time and the locally collected sub tasks start over, the guest
     * record is cleared, and the task config is loaded afresh.
     */
    fun resetConfigOrDefault() {
        collectedTaskIds.clear()
        AppSpStore.setWelfareLastUnLoginPlayTime(0)
        AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
        syncPlayTimeFromServer(0)
        loadConfigOrDefault()
    }

    /**
     * Refreshes the welfare: a signed-in user's task config is reloaded, then the welfare listeners
     * hear [WelfareListener.onWelfareRefresh]. A guest is first sent to sign in when [needLogin]
     * ([activity] opens the sign-in page) and the refresh follows the sign-in; otherwise nothing
     * happens for a guest.
     */
    fun refreshWelfare(activity: Activity, needLogin: Boolean) {
        if (!isLoggedIn()) {
            if (needLogin) {
                followLoginState()
                loginService?.openLoginPage(activity)
            }
            return
        }
        configScope.launch { refreshWelfareNow() }
    }

    private suspend fun refreshWelfareNow() {
        loadAndApplyConfig()
        welfareListeners.forEach { it.onWelfareRefresh() }
    }

    /**
     * 处理收集金币的结果：回调UI、刷新配置、通知监听者。
     */
    internal fun handleCollectCoinResult(
        result: ResultData<CollectCoinData>?,
        collectCallback: (Int?, String) -> Unit,
        clickFrom: String
    ) {
        // Reset before any callback so a new collect can start even if a callback throws.
        collectIdle = true
        loadConfigOrDefault()
        // A null result falls to the last branch and still reports success text with zero reward.
        if (result?.ret == 0) {
            //收集成功
            collectCallback(result.result?.reward, ResourceHelper.getString(R.string.short_drama_collect_ok))
            // 通知所有已注册的监听器收集金币成功
            listeners.toSet().forEach { listener ->
                listener.onRewardCoinChanged(result.result?.reward)
            }
            welfareListeners.forEach { it.onRewardCoinChanged(result.result?.reward) }
        } else if (result?.ret == 3010) {
            // Code 3010 means the task is already finished; reward is reported as zero.
            collectCallback(0, ResourceHelper.getString(R.string.short_drama_task_has_finished))
        } else {
            collectCallback(0, ResourceHelper.getString(R.string.short_drama_collect_ok))
        }
        // Reporting runs for every outcome, including a null result.
        reportCollectCoinOf(result, clickFrom)
    }

    /** Reports a coin collect: where it was clicked, the server's code and the reward. */
    private fun reportCollectCoinOf(result: ResultData<CollectCoinData>?, clickFrom: String) {
        reportTaskEvent(
            mapOf(
                "clickFrom" to clickFrom,
                "ret" to (result?.ret?.toString() ?: ""),
                "reward" to (result?.result?.reward?.toString() ?: "0")
            ),
            true
        )
    }

    /** 领取已达成的金币；同一时间只处理一次领取 */
    fun collectCoin(clickFrom: String, callback: (Int?, String?) -> Unit) {
        if (!collectIdle) {
            return
        }
        val task = reachedSubTasks().firstOrNull { !it.isComplete() && it.taskId !in collectedTaskIds }
        if (task == null) {
            callback(0, null)
            return
        }
        collectIdle = false
        Log.i(TAG, "collectCoin from:$clickFrom task:${task.taskId}")
        // The server completes the reached sub task; its answer is handled (and reported) as one.
        configScope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { shortDramaRepository.collectCoin(task.taskId, task.taskCode, clickFrom) } }
                .getOrNull()
            if (result?.ret == 0) {
                collectedTaskIds.add(task.taskId)
            }
            handleCollectCoinResult(result, callback, clickFrom)
            refreshRedPackStatus()
        }
    }

    fun reportTaskClick(params: Map<String, String>) {
        Log.i(TAG, "taskClick $params")
    }

    fun reportTaskEvent(params: Map<String, String>, isClick: Boolean) {
        Log.i(TAG, "taskEvent click:$isClick $params")
    }

    fun reportTaskEventOrDefault(params: Map<String, String>) {
        reportTaskEvent(params, true)
    }

    fun reportTaskBallShow(params: Map<String, Any?>, fromMine: Boolean = false) {
        Log.i(TAG, "taskBallShow fromMine:$fromMine $params")
    }

    fun reportTaskModuleClick(moduleName: String) {
        Log.i(TAG, "taskModuleClick $moduleName")
    }

    /** 打开福利 tab（福利页） */
    fun openWelfarePage(activity: Activity, fromNewUser: Boolean) {
        val params = HashMap<String?, String?>()
        params["tabType"] = TabTypeHelper.TabType.REWARD.type
        val mainTabService: IMainTabActService? =
            ProviderRegistry.getProvider(IMainTabActService::class.java)
        Log.i(TAG, "openWelfarePage newUser:$fromNewUser url:$rewardPageUrl")
        mainTabService?.jumpToTab(activity, UrlBuilder.buildUrl("/main/tab", params))
    }

    /** Opens the welfare page from a task view's click; [extraParams] go with the click report. */
    fun openWelfarePage(
        context: Context,
        fromNewUser: Boolean,
        jsMethod: String,
        extraParams: MutableMap<String, String>
    ) {
        val activity = context as? Activity ?: return
        jumpToWelfarePage(activity, fromNewUser, jsMethod, true, extraParams, true)
    }

    /** Opens the welfare page; [jsCallback] is the page call the caller wants made there. */
    fun openPage(activity: Activity, showLoadingBar: Boolean, jsCallback: String) {
        Log.i(TAG, "openPage loading:$showLoadingBar js:$jsCallback")
        jumpToWelfarePage(activity, false, jsCallback, false, mutableMapOf(), true)
    }

    /** The half-screen welfare dialog when its page is configured, else the welfare tab. */
    fun jumpToHalfScreenTaskPage(activity: Activity) {
        val dialog = halfScreenView
        if (dialog != null) dialog.show(activity) else openWelfarePage(activity, false)
    }

    fun jumpToWelfarePage(
        activity: Activity,
        fromNewUser: Boolean,
        jsMethod: String,
        report: Boolean,
        clickParams: MutableMap<String, String>,
        isClick: Boolean
    ) {
        if (report) {
            reportTaskEvent(clickParams, isClick)
        }
        Log.i(TAG, "jumpToWelfarePage js:$jsMethod")
        openWelfarePage(activity, fromNewUser)
    }
}
