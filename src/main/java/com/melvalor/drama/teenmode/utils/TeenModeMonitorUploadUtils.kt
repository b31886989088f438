/*
 * Reports teen-mode usage to the server and asks it whether teen mode is on, through one lazily
 * built TeenModeRepository. uploadActiveTime runs on a lazily created coroutine scope and
 * reconciles the locally tracked remaining time with the server's count. getTeenModeState runs a
 * chain of local gates first. It queries the server only when every gate passes, and retries once
 * when the reply is null.
 */
package com.melvalor.drama.teenmode.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.utils.NetworkUtils
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.BuuidStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.TeenModeSp
import com.melvalor.drama.teenmode.repository.TeenModeRepository
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TeenModeMonitorUploadUtils {
    private const val TAG = "TeenModeMonitorUploadUtils"
    /**
     * Created on first use with the dispatcher from DispatcherProvider2, so launched jobs are not
     * tied to any caller's lifecycle.
     */
    private val monitorScope: CoroutineScope by lazy {
        CoroutineScope(DispatcherProvider2.dispatcher())
    }
    private val repository:TeenModeRepository by lazy {
        TeenModeRepository()
    }

    @JvmStatic
    fun uploadActiveTime(second:Long, needContinue: Boolean, updateState:(updated:Boolean)->Unit){
        monitorScope.launch {
            val result = repository.uploadActiveTime(second.toInt())
            // The callback runs inside the coroutine, before any reconciling, and only reports
            // whether the server answered.
            updateState(result != null)
            if(null != result){
                val userActiveTime = result.activeTime * 1000L
                // The remaining time is clamped at zero. For example, defaultOrDelayTime 2,400,000
                // with activeTime 600 gives 2,400,000 − 600,000 = 1,800,000, and an activeTime
                // above the limit gives 0.
                val remainingTime = if(TeenLimitUtils.defaultOrDelayTime > userActiveTime){
                    TeenLimitUtils.defaultOrDelayTime - userActiveTime
                }else{
                    0L
                }
                if(BuildConfigReader.DEBUG){
                    Logger3.debug(TAG,"uploadActiveTime $second activeTime:$userActiveTime remainingTime:${remainingTime}")
                }
                // Local state is overwritten only when it differs from the server value by more
                // than 120,000. A local 2,000,000 against 1,800,000 differs by 200,000 and is
                // replaced, while 1,900,000 is kept.
                if(abs(TeenLimitUtils.remainingTime - remainingTime) > 120*1000){
                    TeenModeSp.setRemainingLimitTime(remainingTime)
                    if(needContinue){
                        TeenLimitUtils.startTracking(remainingTime)
                    }
                }
            }
        }

    }

    /**
     * Returns (teen mode opened, check code needed). Every early exit yields (false,false) except
     * an already active teen mode, which yields (true,false) with no request. An unsupported
     * device is also marked initialised, so later calls stop at the init check.
     */
    suspend fun getTeenModeState(secondTime:Boolean = true): Pair<Boolean, Boolean>{
        val serviceProvider =
            ProviderRegistry.getProvider<IBaseUserPrivacyService>(IBaseUserPrivacyService::class.java)
        if (!serviceProvider.isPrivacyAgreed()) {
            ShortDramaLogger.logWarnMsg(TAG, "isPrivacyConfirmed false, is not need init teen mode")
            return Pair<Boolean, Boolean>(false, false)
        }
        if(AppSpStore.isBasicFunctionMode()){
            ShortDramaLogger.logWarnMsg(TAG, "useBasicFunctionMode no need init teen mode")
            return Pair<Boolean, Boolean>(false, false)
        }else if(AppSpStore.isTeenModeState()){
            return Pair(true,false)
        }else if(AppSpStore.isTeenModeInit()){
            return Pair(false,false)
        }else if(!FeatureFlags2.isTeenModeSupported()){
            //android 5 以下暂不提示青少年模式
            AppSpStore.markTeenModeInit()
            ShortDramaLogger.logInfoMsg(TAG,"android 5 can't support teen mode")
            return Pair(false,false)
        }else if(!NetworkUtils.isNetworkAvailable()){
            return Pair(false,false)
        }
        val ctx = ContextListenerHub.getInstance().appContext
        // A zero buuid only adds a one-second wait and is not re-read, so the request goes ahead
        // either way.
        if(BuuidStore.getBuuid(ctx) == 0L){
            delay(1000)
            ShortDramaLogger.logDebug(TAG) {"checkTeenMode asyncBuuid is 0"}
        }
        val teenModeInfo = repository.getTeenModeInfo()
        if(null != teenModeInfo){
            ShortDramaLogger.logDebug(TAG) {"checkTeenMode getTeenModeInfo  $teenModeInfo"}
            return Pair(teenModeInfo.opened==true, teenModeInfo.needCheckCode==true)
        }
        //二次请求
        return if(secondTime){
            delay(1000)
            ShortDramaLogger.logDebug(TAG) {"checkTeenMode second"}
            getTeenModeState(false)
        }else {
            Pair(false,false)
        }

    }
}
