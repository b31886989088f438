/*
 * Decides whether to show a new-user welfare popup, then drives the user through login to the
 * reward tab. checkNewUserWelfare applies the privacy, auto-login and teen-mode gates first. It
 * reads token validity on IO, applies the uid, not-interested and state gates on Main, and fetches
 * the gift-pack task config on IO. The result goes to handleNewUserTask, which either shows the
 * dialog or only reports availability through Callback2. Mutable flags tie this flow to the two
 * login listeners, so one account gets one popup. One shared instance comes from getInstance.
 */
package com.heytap.yoli.shortDrama.utils

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.NewUserDialogShowConfig
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.commoninterface.data.welfare.ViewDramaTask
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.playlet.ui.base.BaseShortDramaActivity
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.heytap.yoli.shortDrama.repository.WelfareRepo
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.Router
import com.dalreren.perftest.TaskReporter
import com.dalreren.perftest.UrlBuilder
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.DialogNewUserWelfareBinding
import com.melvalor.drama.widget.splash.DramaSplashManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewUserWelfareHelper {
    /**
     * Holds the dialog currently on screen. The dismiss listener and dismissDialog set it back to
     * null, and while it is showing findSubTaskToShow returns null.
     */
    var dialog: AlertDialog? = null
    /**
     * Set true once a dialog is shown, or when a showDialog run finds no new-user task. It blocks
     * further checks until userChangeListener sees a different uid.
     */
    private var handledTask = false
    /**
     * Read as a gate in findSubTaskToShow, handleNewUserTask and checkNewUserWelfare. In this
     * class it is only ever reset to false, on a uid change.
     */
    var welfareTabOpened = false
    /**
     * Written by markDetailFragmentExposure when the dialog is built, and reset on a uid change.
     */
    var inDetailActivity = false

    /**
     *  已登录但还没有拿到uid时，等用户信息回调后再重新检查一遍
     */
    private var userIdRecheck = false

    /**
     * 登录完成之后打开福利页，只会处理一次。
     */
    private var pendingLoginReward = false
    /**
     * True while checkNewUserWelfare waits for the task config, so an overlapping check answers
     * false instead of requesting again. Cleared on Main when the result arrives.
     */
    private var loadingTask = false
    var rewardClaimed = false
    /**
     * Resolved once, when the helper is constructed.
     */
    val loginService: IUniformLoginService = ProviderRegistry.getProvider(IUniformLoginService::class.java)
    /**
     * Seeded from the login service at construction. userChangeListener compares against it to
     * detect an account switch.
     */
    private var currentUid: String? = loginService.getUid()
    /**
     * Resolved through the router on first use, which is the first getTaskConfig call from
     * checkNewUserWelfare or fetchGiftPackState.
     */
    private val repositoryLazy = lazy {
        Router.navigate(
            "/short_drama/service/repo"
        ) as IShortDramaRepository
    }
    private val welfareRepoLazy = lazy { WelfareRepo() }

    /**
     * Returns null if the task was already handled, a dialog is showing, the sub-task list is null
     * or empty, or the welfare tab was opened. Otherwise it returns the task's current sub-task,
     * which may itself be null. Its result both gates the dialog and answers probe-only checks.
     */
    private fun findSubTaskToShow(task: ViewDramaTask): SubTaskData? {
        if (handledTask || dialog?.isShowing == true || task.subTaskList.isNullOrEmpty() || welfareTabOpened) {
            return null
        } else {
            return task.getCurrentSubTask()
        }
    }

    /**
     * Registered by the dialog's dismiss listener and removed while the dialog is showing. It
     * first finishes a deferred uid recheck, then treats any uid change as a new account.
     */
    private val userChangeListener =  object : LoadCallback {
        override fun onLoaded(userInfo: LoginUserInfo?) {
            ShortDramaLogger.logDebug(TAG) { "userChangeListener:currentUid:" + currentUid + "--" + userInfo?.uid }
            // Only a pending recheck may fill an empty uid from the callback. The recheck then
            // runs with checkUserId false, so the missing-uid gate cannot defer it again.
            if (userIdRecheck && currentUid.isNullOrEmpty()) {
                currentUid = userInfo?.uid
            }
            if (userIdRecheck) {
                userIdRecheck = false
                if (checkDialogShowConfig()) {
                    checkNewUserWelfare(false)
                }
            }
            // A null uid from the callback is compared as "". Example: stored "a" and received "a"
            // returns here; received "b" falls through.
            if (this@NewUserWelfareHelper.currentUid == (userInfo?.uid ?: "")) {
                return
            }

            // Clears the per-account flags so the new account gets a fresh popup decision.
            handledTask = false
            welfareTabOpened = false
            inDetailActivity = false

            currentUid = userInfo?.uid
            if (checkDialogShowConfig()) {
                checkNewUserWelfare()
            }
        }
    }

    private fun buildTaskParams(task: ViewDramaTask): MutableMap<String?, String?> {
        // LinkedHashMap keeps the insertion order of the report fields.
        val params: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        params.put("moduleType", "popup")
        params.put("moduleName", "task_new_user_pack") // 新人福利弹窗
        params.put("firstTaskID", task.taskId.toString())
        params.put("firstTaskType", task.taskCode)
        params.put("firstTaskName", task.title)
        val currentSubTask = task.getCurrentSubTask()
        // When there is no current sub-task, the secondary fields are sent as empty strings.
        params.put("secTaskID", currentSubTask?.taskId?.toString() ?: "")
        params.put("secTaskType", currentSubTask?.taskCode ?: "")
        params.put("secTaskName", currentSubTask?.title ?: "")
        params.put("loginState", if (ShortDramaWelfareManager.sharedInstance.isLoggedIn()) "1" else "0")
        return params
    }

    /**
     * Registered only in onDialogButtonClick, just before the login flow starts, and removed on
     * its first callback whatever the result. Only a non-empty token proceeds. pendingLoginReward
     * makes sure the reward tab and the state check run once per login attempt. Dismissing the
     * dialog then re-registers userChangeListener.
     */
    private val loginCallback =  object : LoadCallback {
        override fun onLoaded(userInfo: LoginUserInfo?) {
            ShortDramaLogger.logDebug(TAG) {
                "loginCallback:onUserInfoReceived--${userInfo?.uid} " +
                        "-- ${loginService.getCachedUser()?.uid} -- ${pendingLoginReward}"
            }
            currentUid = userInfo?.uid
            loginService.removeLoginListener(this)
            if (userInfo?.token?.isNotEmpty() == true && !pendingLoginReward) {
                pendingLoginReward = true
                openRewardTab()
                fetchGiftPackState()
                dialog?.dismiss()
            }
        }
    }


    /**
     * Gates run in this order: splash showing, base auto-login, tab already opened or task
     * handled. Each path calls the callback exactly once. With showDialog false, it only reports
     * whether findSubTaskToShow would find a sub-task and leaves handledTask alone, so a later
     * call can still show the dialog.
     */
    private fun handleNewUserTask(task: ViewDramaTask?, callback: Callback2? = null, showDialog: Boolean) {
        // 判断抖剧闪屏是否正常显示
        if (DramaSplashManager.isSplashShowing) {
            callback?.onResult(false)
            return
        }
        ShortDramaLogger.logInfoMsg(TAG, "handleNewUserTask:${task.toString()}")
        // 如果是底座一键登录，则直接走底座的一键登录，不需要在播剧自己弹窗
        if (ProviderRegistry.getProvider(IUniformLoginService::class.java).isAutoLoginEnabled()) {
            ShortDramaLogger.logInfoMsg(TAG, "handleNewUserTask: Use base function")
            callback?.onResult(false)
            return
        }
        if (welfareTabOpened || handledTask) {
            callback?.onResult(false)
            return
        }
        if (task?.needShowNewUserWelfare() == true) {
            if (showDialog) {
                val newUserDialog = showNewUserDialog(task = task)
                callback?.onResult(newUserDialog != null)
            } else {
                callback?.onResult(findSubTaskToShow(task) != null)
            }
        } else {
            callback?.onResult(false)
            // Only a real show attempt marks the account as handled when no task exists. Probe
            // calls keep the state open.
            if (showDialog) {
                // 没有新人福利任务，则设置为已处理
                handledTask = true
            }
        }
    }

    /**
     * Returns null when no sub-task qualifies. Without a top activity or inflater, it returns
     * whatever the dialog field already holds.
     */
    private fun showNewUserDialog(task: ViewDramaTask): AlertDialog?{
        val lastSubTask = findSubTaskToShow(task) ?: return null
        // userChangeListener stays off while the dialog is up. The dismiss listener below adds it
        // back and clears the field.
        loginService.removeLoginListener(userChangeListener)
        val activity = ProviderRegistry.getProvider(IAppService::class.java).getTopFragmentActivity()
        val inflater = activity?.layoutInflater
        if (activity != null && inflater != null) {
            markDetailFragmentExposure(activity)
            val viewBinding = DialogNewUserWelfareBinding.inflate(inflater)
            dialog = AlertDialogFactory.DialogParams().apply {
                setView(viewBinding.root)
                setTheme(R.style.ShortDramaDialogTheme)
                setCanceledOnTouchOutside(false)
                setDismissListener { _ ->
                    loginService.addLoginListener(userChangeListener)
                    this@NewUserWelfareHelper.dialog = null
                }
            }.build().showDialog(activity)?.also { dialogInstance ->
                dialogInstance.window?.findViewById<View>(androidx.transition.R.id.parentPanel)
                    ?.setBackgroundResource(R.drawable.bg_bsl_popup_new_user_center_holder)

                // 领取按钮的缩放效果
                StViewScaleUtils.attachSharedScaleListenerWithFlag(
                    viewBinding.newUserDialogBtnText,
                    *arrayOf<View>(viewBinding.newUserDialogBtn),
                    clickEnabled = false
                )
                // The amount comes from the sub-task that findSubTaskToShow selected. The button
                // text falls back to the default string when the task subtitle is empty.
                val reward = lastSubTask.reward
                viewBinding.newUserDialogAmount.text = "$reward"
                viewBinding.newUserDialogBtnText.text = task.subTitle.ifEmpty {
                    ResourceResolver.getString(R.string.short_drama_new_user_receive)
                }
                bindDialogButtons(viewBinding, activity, task)
                // handledTask is set only after showDialog returned a dialog, so a failed show
                // leaves the task available.
                handledTask = true
                // MANUAL_CLOSE is not NOT_INTERESTED, so reportTaskAction always syncs it to the
                // server here, at show time.
                reportTaskAction(task.taskCode, MANUAL_CLOSE)
                trackExposure(task)
            }
        }
        return dialog
    }

    private fun bindDialogButtons(
        viewBinding: DialogNewUserWelfareBinding,
        activity: FragmentActivity,
        task: ViewDramaTask
    ) {
        viewBinding.newUserDialogBtn.setOnClickListener { onDialogButtonClick(task, activity, it) }
        viewBinding.newUserDialogNoInterest.setOnClickListener { onNotInterestedClick(task, it) }
        viewBinding.newUserClose.setOnClickListener { onCloseButtonClick(it) }
    }

    /**
     * When offline, it shows a toast and returns with the dialog still open. A logged-in user goes
     * straight to the reward tab. Otherwise pendingLoginReward is cleared so loginCallback can act
     * once, and the dialog stays open until loginCallback dismisses it.
     */
    private fun onDialogButtonClick(task: ViewDramaTask, activity: FragmentActivity, view: View) {
        if(!NetworkUtils.isNetworkConnected()) {
            ToastEx.makeText(ConfigProvider.getInstance().appContext, R.string.bsl_component_content_error, Toast.LENGTH_SHORT).show()
            return
        }
        reportTaskClick(task, "新人礼包前往领取")
        if (ShortDramaWelfareManager.sharedInstance.isLoggedIn()) {
            openRewardTab()
            dialog?.dismiss()
        } else {
            ShortDramaLogger.logDebug(TAG) { "showNewUserWelfareDialog:registerUserInfoListener" }
            pendingLoginReward = false
            loginService.addLoginListener(loginCallback)
            loginService.startLoginFlow(activity)
        }
    }

    /**
     * Returns silently without a top activity. It builds a "/main/tab" URL with the reward tab
     * type and the new-user button source. An immersive activity jumps to that tab and posts
     * claim_new_user_reward at once. Otherwise the welfare page opens, and the event is posted
     * only when rewardPageUrl is null or empty.
     */
    private fun openRewardTab() {
        val appService = ProviderRegistry.getProvider(IAppService::class.java)
        val activity = appService.getTopFragmentActivity() ?: return
        val params = HashMap<String?, String?>()
        params.put("tabType", TabTypeHelper.TabType.REWARD.type)
        params.put(TASK_BTN_KEY, BONUS_BTN_SOURCE)
        val targetUrl = UrlBuilder.buildUrl("/main/tab", params)

        if (ProviderRegistry.getProvider(IMainTabActService::class.java).isImmersive(activity)) {
            ProviderRegistry.getProvider(IMainTabActService::class.java).jumpToTab(activity, targetUrl)
            // 直接发送完成奖励的event事件
            LiveDataBus.get().with("claim_new_user_reward").postValue(true)
        } else {
            ShortDramaWelfareManager.sharedInstance.openWelfarePage(activity, true)
            val pageUrl = ShortDramaWelfareManager.sharedInstance.rewardPageUrl
            if (pageUrl.isNullOrEmpty()) {
                LiveDataBus.get().with("claim_new_user_reward").postValue(true)
            }
        }
    }

    private fun onNotInterestedClick(task: ViewDramaTask, view: View) {
        reportTaskClick(task, "新人礼包不感兴趣")
        // 点击不感兴趣事件上报
        reportTaskAction(task.taskCode, NOT_INTERESTED)
        dialog?.dismiss()
    }

    /**
     * 同步弹窗操作，未登录时的不感兴趣只记录在本地
     */
    private fun reportTaskAction(taskCode: String, type: String) {
        // Only a logged-out "not interested" is kept locally. checkNewUserWelfare reads that
        // record to stop prompting logged-out users. Every other action syncs on a new IO scope
        // whose result is not observed.
        if (type == NOT_INTERESTED && !loginService.isLoggedIn()) {
            AppSpStore.recordNewUserRewardNotInterest() //只记录未登录的不感兴趣
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                welfareRepoLazy.value.synNewUserPopup(taskCode, type)
            }
        }
    }

    private fun onCloseButtonClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * moduleType carries the click label next to the shared task fields.
     */
    private fun reportTaskClick(task: ViewDramaTask, moduleType: String?) {
        TaskReporter.reportClick(buildTaskParams(task), moduleType)
    }

    private fun trackExposure(task: ViewDramaTask) {
        TaskReporter.reportExposure(buildTaskParams(task))
    }

    /**
     * When the top activity is the detail screen, its current fragment is marked as
     * exposure-reported.
     */
    private fun markDetailFragmentExposure(activity: FragmentActivity) {
        ShortDramaLogger.logInfoMsg(TAG, "NewUserWelfareDialog show in ${activity}")
        inDetailActivity = activity is ShortDramaDetailActivity
        (if (inDetailActivity) activity as ShortDramaDetailActivity? else null)?.currentFragment?.setExposureReported(true)
    }

    /**
     * A BaseShortDramaActivity on top uses the inner-flow switch, and any other activity uses the
     * other-location switch.
     */
    private fun checkDialogShowConfig(): Boolean {
        val activity = ProviderRegistry.getProvider(IAppService::class.java).getTopFragmentActivity()
        val showType = activity is BaseShortDramaActivity
        ShortDramaLogger.logDebug(TAG) { "checkNewUserDialogShowConfig:isShortDramaDetailActivity :${showType}" }
        return if (showType) {
            NewUserDialogShowConfig.showInnerFlowExposure()
        } else {
            NewUserDialogShowConfig.showOtherLocation()
        }
    }

    /**
     * Dismissing runs the dismiss listener, which also re-registers userChangeListener.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Runs after login. It re-queries the gift-pack config and chooses a toast: when rewards are
     * supported and no gift task is returned, the inconsistent message; when todayCompleteStatus
     * is 1, the received message; otherwise no toast. It also clears loadingTask.
     */
    private fun fetchGiftPackState() {
        // 异步获取礼包的状态，根据不同结果给出提示
        CoroutineScope(Dispatchers.IO).launch {
            val info =
                repositoryLazy.value.getTaskConfig("", GIFT_PACK_TYPE)
            launch(Dispatchers.Main) {
                loadingTask = false
                if (info != null && info.isSupportReward) {
                    if (info.newUserGiftPackTask == null) {
                        // 应返无数据：默认提示
                        val defaultToastString =
                            ConfigProvider.getInstance()
                                .appContext.getString(R.string.new_user_welfare_inconsistent)
                        ToastEx.makeText(
                            ConfigProvider.getInstance().appContext, defaultToastString,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (info.newUserGiftPackTask?.todayCompleteStatus == 1) { // 已领奖
                        val rewardedToastString =
                            ConfigProvider.getInstance()
                                .appContext.getString(R.string.new_user_welfare_received)
                        ToastEx.makeText(
                            ConfigProvider.getInstance().appContext, rewardedToastString,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * checkUserId false skips the missing-uid gate, as the recheck from userChangeListener needs.
     * showDialogDirectly false only asks whether a dialog could show. The callback receives one
     * result on each path in this method.
     */
    fun checkNewUserWelfare(
        checkUserId: Boolean = true,
        callback: Callback2? = null,
        showDialogDirectly: Boolean = true
    ) {

        // 如果是底座一键登录，则直接走底座的一键登录，不需要在播剧自己请求
        if (loginService.isAutoLoginEnabled() || !ProviderRegistry.getProvider(
                IBaseUserPrivacyService::class.java
            ).isPrivacyAgreed()
        ) {
            callback?.onResult(false)
            ShortDramaLogger.logInfoMsg(TAG, "checkNewUserWelfare: No unified privacy")
            return
        }
        // Teen mode suppresses the popup before any network work.
        if (AppSpStore.isTeenModeState()) {
            callback?.onResult(false)
            return
        }
        // Token validity is read on IO, and the remaining decisions switch to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = loginService.isTokenValid()
            ShortDramaLogger.logDebug(TAG) {
                "checkNewUserWelfare:currentUid:$currentUid--$isLogin showDialogDirectly：$showDialogDirectly"
            }
            // 这里需要切换到主线程才能弹窗
            withContext(Dispatchers.Main) {
                // Logged in without a uid yet: the check is deferred. userIdRecheck makes
                // userChangeListener run it again once user info arrives.
                if (checkUserId && isLogin && currentUid.isNullOrEmpty()) {
                    userIdRecheck = true
                    callback?.onResult(false)
                    return@withContext
                }

                // 未登录且点击过不感兴趣，则不再提示
                if (!isLogin && AppSpStore.hasNewUserRewardNotInterest()) {
                    callback?.onResult(false)
                    ShortDramaLogger.logInfoMsg(TAG, "checkNewUserWelfare: Not interest")
                    return@withContext
                }
                ShortDramaLogger.logInfoMsg(
                    TAG,
                    "checkNewUserWelfare:isLoadingTask:$loadingTask-hasHandleTask:$handledTask-hasOpenWelfareTab:$welfareTabOpened-isSplashShowing:${DramaSplashManager.isSplashShowing}"
                )
                // A request in flight, an already handled task, an opened tab or a visible splash
                // each end the check with false.
                if (loadingTask || handledTask || welfareTabOpened || DramaSplashManager.isSplashShowing) {
                    callback?.onResult(false)
                    return@withContext
                }
                // loadingTask is set before the request so overlapping checks stop at the gate
                // above. The result goes back to Main through a child launch, and withContext
                // waits for that launch to finish.
                withContext(Dispatchers.IO) {
                    loadingTask = true
                    // 查询是否有新人任务
                    val info =
                        repositoryLazy.value.getTaskConfig("", GIFT_PACK_TYPE)
                    launch(Dispatchers.Main) {
                        loadingTask = false
                        if (info != null) {
                            // 支持福利时，还需要判断是否有新人福利礼包任务
                            ShortDramaLogger.logInfoMsg(TAG, "checkNewUserWelfare:supportReward:${info.isSupportReward}")
                            if (info.isSupportReward) {
                                handleNewUserTask(info.newUserGiftPackTask, callback, showDialogDirectly)
                            } else {
                                callback?.onResult(false)
                            }
                        } else {
                            callback?.onResult(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * As a fun interface it can be passed as a lambda, for example `checkNewUserWelfare(callback =
     * { has -> ... })`.
     */
    fun interface Callback2 {
        /**
         * 当前是否有新人福利情况
         * @param result true 有新人福利任务可显示
         */
        fun onResult(result: Boolean)
    }

    fun getCurrentUid(): String? {
        return this.currentUid
    }

    fun setCurrentUidValue(uid: String?) {
        this.currentUid = uid
    }

    /**
     * Removes the account-change listener.
     */
    fun unregisterUserListener() {
        loginService.removeLoginListener(userChangeListener)
    }

    companion object {
        const val TAG: String = "NewUserWelfareHelper"
        /**
         * Added by appendFromParam and stripped by removeFromParam.
         */
        const val FROM_KEY: String = "from" // 从哪里打开福利页面
        const val TASK_BTN_KEY: String = "new_user_task_btn"
        const val BONUS_BTN_SOURCE: String = "newUserBounsBtn"
        const val NOT_INTERESTED: String = "notInterested"
        const val MANUAL_CLOSE: String = "manualClose"

        // 查询短剧详情的type
        private const val GIFT_PACK_TYPE = "newUserGiftPack"

        /**
         * The value is BONUS_BTN_SOURCE, an underscore, then the cached uid. Example: uid "42"
         * adds from=newUserBounsBtn_42. A null uid is written by the string template as "null".
         */
        @JvmStatic
        fun appendFromParam(url: String): String {
            val w = ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()
            var userId : String?
            userId = w?.uid

            val uri = Uri.parse(url)
            return uri.buildUpon()
                .appendQueryParameter(FROM_KEY, BONUS_BTN_SOURCE + "_" + userId)
                .toString()
        }

        @JvmStatic
        fun removeFromParam(url: String): String {
            // Clears the query, then re-adds every parameter except FROM_KEY. getQueryParameter
            // returns only the first value, so a repeated name keeps one value. Example:
            // ?a=1&from=x&b=2 becomes ?a=1&b=2.
            val uri = Uri.parse(url)
            val newUri = uri.buildUpon().clearQuery()
            for (paramName in uri.queryParameterNames) {
                if (paramName != FROM_KEY) {
                    newUri.appendQueryParameter(paramName, uri.getQueryParameter(paramName))
                }
            }
            return newUri.toString()
        }

        /**
         * SingletonHolder is a Kotlin object, so the helper is created on first access and shared
         * by every caller.
         */
        @JvmStatic
        fun getInstance(): NewUserWelfareHelper {
            return SingletonHolder.helper
        }

        object SingletonHolder {
            val helper: NewUserWelfareHelper = NewUserWelfareHelper()
        }
    }
}
