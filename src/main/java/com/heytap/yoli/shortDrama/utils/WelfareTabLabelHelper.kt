/*
 * Decides which label the welfare tab shows ("signIn", "treasureBox" or "default") and publishes
 * it through a SingleLiveData that observers read. A single shared instance runs getTaskConfig
 * when the login state changes, when the network type changes while needsUpdate is set, or when
 * called directly. Each run first checks connectivity and privacy consent, then launches a
 * coroutine that fetches task configuration from the repository and maps it to a label. The flags
 * dismissedLabel, needsUpdate and taskShowReported are kept between runs and can be set from
 * outside, and reset clears the cached config along with two of them. The network listener is
 * registered when the instance is created, while login callbacks only arrive after
 * registerUserChangeListener.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.data.welfare.ViewDramaTask
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WelfareTabLabelHelper private constructor(){
    /**
     * Last known login state, which userChangeListener compares against to detect a switch; the
     * fetch coroutine also overwrites it.
     */
    private var loggedIn: Boolean = false
    private var taskConfigData: TaskConfigData? = null
    private var dismissedLabel: Boolean = false
    /**
     * Starts true so that the first login callback or network change fetches even when the login
     * state has not changed.
     */
    private var needsUpdate: Boolean = true
    private val scopeLazy =  lazy { CoroutineScope(DispatcherProvider2.getDispatcher())}
    private var taskShowReported = false
    /**
     * Current label value: "signIn", "treasureBox" or "default".
     */
    private val labelType: SingleLiveData<String> = SingleLiveData()
    private val uniformLoginService: IUniformLoginService = ProviderRegistry.getProvider(IUniformLoginService::class.java)
    private val repositoryLazy = lazy {  Router.getService("/short_drama/service/repo") as IShortDramaRepository}

    companion object {
        private const val TAG = "WelfareTabLabelHelper"
        @JvmStatic
        fun getInstance(): WelfareTabLabelHelper {
            return SingletonHolder.HELPER
        }

        /**
         * Comma-separated task types passed to the repository, matching the two non-default
         * labels.
         */
        private const val TASK_TYPES = "signIn,treasureBox"

        object SingletonHolder {
            /**
             * Created on first access to the holder object, which happens inside getInstance.
             */
            val HELPER = WelfareTabLabelHelper()
        }
    }

    private val userChangeListener=object :LoadCallback{
        override fun onLoaded(userInfo: LoginUserInfo?) {
            val isLogin = uniformLoginService.isLoggedIn()
            ShortDramaLogger.i(TAG,"userChangeListener isDismissedLabel:${isDismissedLabel()} isLogin :$isLogin")
            // For example, a logout makes isLogin false while loggedIn is still true, so reset
            // clears dismissedLabel and the label can show again after the new fetch.
            if(isLogin!=loggedIn||needsUpdate){
                loggedIn = isLogin
                reset()
                getTaskConfig()
            }
        }
    }

    private val networkChangeListener = object : NetworkUtils.NetworkStatusListener {
        override fun onNetworkTypeChanged(lastNetworkType: NetworkUtils.NetworkType, networkType: NetworkUtils.NetworkType) {
            // Retries only while an update is pending, such as after an earlier attempt returned
            // early for lack of network or privacy consent.
            if (needsUpdate) {
                getTaskConfig()
            }
        }
        override fun onNetworkDisconnected() {
        }
    }

    init {
        NetworkUtils.registerNetworkStatusChangedListener(networkChangeListener)
    }

    fun getTaskConfig() {
        if (!NetworkUtils.isConnected()) {
            ShortDramaLogger.e(TAG){"getTaskConfig no network,maintain status quo"}
            return
        }
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()){
            ShortDramaLogger.e(TAG){"getTaskConfig isPrivacyConfirmed false"}
            return
        }
        // Cleared only after both checks pass, so a skipped attempt leaves it true and the network
        // listener retries later.
        needsUpdate = false
        if (dismissedLabel) {
            ShortDramaLogger.e(TAG){"getTaskConfig already show and dismiss"}
            // The comparison avoids posting again. Because postValue is asynchronous, value may
            // still hold an older label at this point.
            if (labelType.value != "default") {
                labelType.postValue("default")
            }
            return
        }
        getScope().launch {
            if (uniformLoginService.isAutoLoginEnabled()){
                ShortDramaLogger.e(TAG){"getTaskConfig isUseBaseFunction use default"}
                if (labelType.value != "default") {
                    labelType.postValue("default")
                }
                return@launch
            }
            // The result is cached here and read later by reportTaskShow.
            taskConfigData = getRepository().getTaskConfig("", TASK_TYPES)
            //不支持福利奖励时只展示默认icon
            if (taskConfigData?.isSupportReward != true) {
                ShortDramaLogger.e(TAG){"getTaskConfig is not acme device,use default"}
                labelType.postValue("default")
                return@launch
            }
            // Login state is read again because the coroutine may run after the state has changed.
            loggedIn = uniformLoginService.isLoggedIn()

            // With an invalid session, the session is refreshed and no label is posted, so the
            // previous label stays until a later run.
            if (taskConfigData?.sessionAvailable == false && loggedIn) {
                ShortDramaLogger.e(TAG){"getTaskConfig sessionAvailable false $taskConfigData"}
                uniformLoginService.refreshSession()
            } else if (loggedIn) {
                ShortDramaLogger.e(TAG){"getTaskConfig login , get data from server"}
                val typeString = coverTaskConfigToWelfareTabLabelType(taskConfigData)
                if (typeString != labelType.value) {
                    labelType.postValue(typeString)
                }
            } else {
                ShortDramaLogger.e(TAG){"getTaskConfig not login use sign"}
                // Logged-out users always get "signIn" once reward support is confirmed.
                labelType.postValue("signIn")
            }
        }
    }
    /**
     * When both tasks qualify, the lower showPriority wins and a tie goes to sign-in. For example,
     * signIn 2 against treasureBox 1 gives "treasureBox", and 1 against 1 gives "signIn". If
     * neither qualifies, the result is "default".
     */
    private fun coverTaskConfigToWelfareTabLabelType(data:TaskConfigData?):String{
        val checkSignInAndPriority=checkShowSignInAndPriority(data)
        val checkBoxAndPriority=checkShowTreasureBoxAndPriority(data)
        //当日显示规则
        return (if(checkSignInAndPriority.first&&checkBoxAndPriority.first){
            if(checkSignInAndPriority.second<=checkBoxAndPriority.second){
                "signIn"
            }else{
                "treasureBox"
            }
        }else if(checkSignInAndPriority.first){
            "signIn"
        }else if(checkBoxAndPriority.first){
            "treasureBox"
        }else{
            "default"
        }).run {
            ShortDramaLogger.e(TAG){"coverTaskConfigToWelfareTabLabelType $this"}
            return@run this
        }

    }
    private fun checkShowTreasureBoxAndPriority(data: TaskConfigData?):Pair<Boolean,Int>{
        if(data != null){
            val treasureBoxTask = data.treasureBoxTask
            if (treasureBoxTask != null) {
                ShortDramaLogger.e(TAG){
                    "checkShowTreasureBoxAndPriority showIcon:${treasureBoxTask.showIcon()} showPriority:${treasureBoxTask.showPriority} lastCompleteTime:${treasureBoxTask.lastCompleteTime} period:${treasureBoxTask.period} serverTimestamp:${data.timestamp}"
                }

                // The box shows once the gap since its last completion reaches period times 1000.
                // For example, with period 600, lastCompleteTime 1000000 and timestamp 1600000,
                // the gap is 600000, which is enough.
                if(treasureBoxTask.showIcon()&&data.timestamp-treasureBoxTask.lastCompleteTime>= treasureBoxTask.period*1000){
                    return Pair(true,treasureBoxTask.showPriority)
                }
            }
        }
        // The priority 0 returned here is never compared, because the caller checks first before
        // using second.
        return Pair(false,0)

    }
    private fun checkShowSignInAndPriority(data: TaskConfigData?): Pair<Boolean, Int> {
        if (data != null) {
            val signInTask = data.signInTask
            if (signInTask != null) {
                ShortDramaLogger.e(TAG){
                    "checkShowSignInAndPriority showIcon:${signInTask.showIcon()} showPriority:${signInTask.showPriority} todayCompleteStatus:${signInTask.todayCompleteStatus}"
                }

                // Any todayCompleteStatus other than 1 counts as not done today.
                if (signInTask.showIcon() && signInTask.todayCompleteStatus!=1) {
                    return Pair(true, signInTask.showPriority)
                }
            }
        }
        return Pair(false, 0)
    }
    private fun reportTaskShowStat(viewDramaTask: ViewDramaTask?,tabInfo: TabInfo){
        // Sends one task_show event; missing task fields are sent as empty strings.
        ModelStatBuilder.create("task_type","task_show")
            .putString("firstTaskID",viewDramaTask?.taskId?.toString() ?: "")
            .putString("firstTaskType",viewDramaTask?.taskCode ?: "")
            .putString("firstTaskName",viewDramaTask?.title ?: "")
            .putString("taskModuleLocation","welfare_tab_mini_icon")
            .putString("tabID",tabInfo.tabId)
            .putString("tabName",tabInfo.tabName)
            .commitShortDrama()

    }
    fun reportTaskShow(tabInfo: TabInfo) {
        // Nothing is reported while the label is dismissed, before any config has been fetched, or
        // when there is no reward tab.
        if(dismissedLabel||taskConfigData==null||!ShortDramaWelfareManager.getInstance().hasRewardTab()){
            ShortDramaLogger.e(TAG){
                "reportTaskShow  isDismissedLabel:$dismissedLabel taskConfigData:$taskConfigData showWelfareEnable:${ShortDramaWelfareManager.getInstance().hasRewardTab()}"
            }
            return
        }
        // Reports the task that matches the label currently shown; "default" reports nothing. This
        // method does not set taskShowReported.
        labelType.value?.let {
            when(it){
                "signIn"->{
                    reportTaskShowStat(taskConfigData?.signInTask,tabInfo)
                }
                "treasureBox"->{
                    reportTaskShowStat(taskConfigData?.treasureBoxTask,tabInfo)
                }
                else->{
                    //Just ignore
                }
            }

        }
    }
    fun reset(){
        // needsUpdate and labelType are left untouched, so observers keep the old label until the
        // next fetch posts a new one.
        dismissedLabel = false
        taskShowReported = false
        taskConfigData = null
    }
    private fun getRepository() = repositoryLazy.value

    private fun getScope() = scopeLazy.value


    fun registerUserChangeListener() {
        uniformLoginService.addLoginListener(userChangeListener)
    }

    fun unregisterUserChangeListener() {
        uniformLoginService.removeLoginListener(userChangeListener)
    }

    fun unregisterNetworkListener() {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkChangeListener)
    }

    fun getLabelType(): SingleLiveData<String> {
        return labelType
    }

    fun isDismissedLabel(): Boolean {
        return dismissedLabel
    }

    fun setDismissedLabel(dismissedLabel: Boolean) {
        // Setting true makes the next getTaskConfig post "default" without fetching.
        this.dismissedLabel = dismissedLabel
    }

    fun isNeedsUpdate(): Boolean {
        return needsUpdate
    }

    fun setNeedsUpdate(needsUpdate: Boolean) {
        // Setting true lets the next login callback or network type change trigger a fetch.
        this.needsUpdate = needsUpdate
    }

    fun isTaskShowReported(): Boolean {
        return taskShowReported
    }

    fun setTaskShowReported(taskShowReported: Boolean) {
        this.taskShowReported = taskShowReported
    }
}
