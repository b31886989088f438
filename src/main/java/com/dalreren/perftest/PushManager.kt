/*
 * Starts the HeytapPush SDK, registers the device and keeps the SDK notification switch matched to
 * a "switch_status" flag in the multi-process "push" preferences. init only takes effect after
 * privacy consent, and then registration runs one second later on the main thread through
 * RegisterPushTask. On success, the register callback stores the id, syncs the switch and
 * broadcasts to SynRegisterIdReceiver. On failure it asks the SDK again a limited number of times.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.heytap.browser.tools.SystemFeature
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.push.SynRegisterIdReceiver

object PushManager {

    private const val TAG = "PushServiceImpl"
    private const val STATE_OFF = 0
    private const val STATE_ON = 1
    /**
     * Set only after the privacy and dev-tools checks pass, so a rejected init call can be
     * repeated later.
     */
    private var initialized = false
    /**
     * Shared by registerCallback and RegisterPushTask, and reset to 0 at the start of each
     * registration task.
     */
    private var registerRetryCount = 0

    private val registerCallback = object : ICallBackResultService {
        override fun onGetPushStatus(code: Int, status: Int) {}
        override fun onGetNotificationStatus(code: Int, status: Int) {}
        override fun onUnRegister(code: Int) {}
        override fun onSetPushTime(code: Int, result: String) {}
        override fun onError(code: Int, message: String) {
            Logger3.error(TAG, "Push - onError onError code : $code   message : $message")
        }

        override fun onRegister(code: Int, registerId: String) {
            if (code == 0) {
                Logger3.info(TAG, "Push init success registerId:$registerId")
            } else {
                Logger3.info(TAG, "Push init fail code=$code,msg=$registerId")
            }
            if (code == 0 && !TextUtils.isEmpty(registerId)) {
                AppSpStore.saveRegisterId(registerId)
                syncNotificationSwitch()
                val context = ContextRecord.getInstance().context ?: return
                context.sendBroadcast(Intent(context, SynRegisterIdReceiver::class.java))
            } else if (registerRetryCount <= 3) {
                registerRetryCount++
                HeytapPushManager.getRegister()
            } else {
                Logger3.warn(TAG, "have register 3 time, but failed")
            }
        }
    }

    private val appNotificationCallback = IGetAppNotificationCallBackService { code, result ->
        onNotificationStatus(code, result)
    }

    private val setNotificationCallback = ISetAppNotificationCallBackService { code ->
        onSetNotificationSwitch(code)
    }

    private fun onNotificationStatus(code: Int, result: Int) {
        Logger3.error(TAG, " Launch onGetAppNotificationSwitch get push switch state code=$code , status : $result")
        // A failed query (non-zero code) is treated like status 0, which falls back to the stored
        // flag; otherwise only status 1 turns the switch on, e.g. code 0 with result 2 saves
        // false.
        val status = if (code == 0) result else 0
        if (status == 0) {
            saveSwitch(readSwitchStatus())
        } else {
            saveSwitch(status == 1)
        }
    }

    private fun readSwitchStatus(): Boolean {
        val spClient = SpManager.getSharedPreferences("push", SpManager.MULTI_PROCESS_MODE)
        if (!spClient.contains("switch_status")) {
            Logger3.debug(TAG, "SWITCH_STATUS  is clear ")
        }
        // Defaults to true when the key has never been written.
        return spClient.getBoolean("switch_status", true)
    }

    private fun syncNotificationSwitch() {
        // Supported ROMs ask the SDK and save its answer later in onNotificationStatus; on other
        // ROMs the switch is always saved as on.
        if (isRomPushSupported()) {
            HeytapPushManager.getAppNotificationSwitch(appNotificationCallback)
        } else {
            saveSwitch(true)
        }
    }

    private fun saveSwitch(isOpen: Boolean) {
        val spClient = SpManager.getSharedPreferences("push", SpManager.MULTI_PROCESS_MODE)
        // The stored flag and the SDK switch are updated together on every save.
        spClient.edit().putBoolean("switch_status", isOpen).apply()
        if (isOpen) {
            HeytapPushManager.enableAppNotificationSwitch(setNotificationCallback)
        } else {
            HeytapPushManager.disableAppNotificationSwitch(setNotificationCallback)
        }
    }

    fun init(context: Context, force: Boolean = false, registerNow: Boolean = false) {
        if (initialized) return
        // force only skips the dev-tools check; privacy must be agreed and needsPrivacyConsent
        // must return false in every case.
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed() &&
            !ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent() &&
            (DevToolsChecker.isDevToolsEnabled(context) || force)) {
            initialized = true
            HeytapPushManager.init(context, BuildConfigReader.DEBUG)
            if (registerNow) {
                registerDelayed(context)
            }
        }
    }

    fun registerDelayed(context: Context) {
        AppExecutors.runOnMainThread(RegisterPushTask(context), 1000L)
    }

    private fun onSetNotificationSwitch(code: Int) {
        Logger3.error(TAG, " Launch onSetAppNotificationSwitch set push switch code=$code")
    }

    private fun isRomPushSupported(): Boolean {
        val feature = SystemFeature.getRomType(ContextRecord.getInstance().context)
        // Only ROM types 6, 7 and 8 count as supported.
        return feature == 6 || feature == 7 || feature == 8
    }

    private fun checkPushSupport(context: Context): Boolean {
        return HeytapPushManager.isSupportPush(context)
    }

    class RegisterPushTask(private val context: Context) : BackgroundTask2("registerOPush") {
        override fun execute() {
            // Resetting here gives each scheduled registration its own retry budget.
            registerRetryCount = 0
            // Registration is skipped without logging when the SDK reports no push support.
            if (checkPushSupport(context)) {
                val appKeys = AppCredentials2
                val appKey = appKeys.getAppKey()
                Logger3.error(TAG, "Push init register :appKey $appKey")
                HeytapPushManager.register(context, appKey, appKeys.getAppSecret(), registerCallback)
            }
        }
    }
}
