/*
 * Receives push data messages, turns each into a VideoPushMessage and hands it to the push
 * strategy dispatcher on the main thread. init signals a new push task to PushProcessManager and
 * loads the "push" preferences into sharedPrefs. handleAppMessage skips teen mode and null input,
 * derives a numeric message id, and passes the message to doProcess. doProcess moves the work
 * through a one-item Observable3 that is subscribed on the IO scheduler and observed on the main
 * scheduler. Failures while building or dispatching a message are logged and not rethrown.
 */
package com.heytap.yoli.push.strategy

import android.content.SharedPreferences
import com.heytap.msp.push.mode.DataMessage
import com.heytap.yoli.commoninterface.push.viewmodel.bean.PushChannel
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.push.PushProcessManager
import com.heytap.yoli.push.reddot.RedDotUtil
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MainThreadScheduler
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.PushStrategies
import com.dalreren.perftest.PushStrategyManager
import com.dalreren.perftest.TeenModeUtils
import java.util.regex.Pattern

/**
 * 推送服务公共代码和方法
 */
object PushServiceCommon {
    private const val TAG = "Push-PushServiceCommon"

    /**
     * Assigned only by init, so it stays null until init has run.
     */
    private var sharedPrefs: SharedPreferences? = null

    /**
     * 初始化
     */
    fun init() {
        PushProcessManager.onNewPushTask()
        sharedPrefs = SpManager.getSharedPreferences("push", 2)
    }

    /**
     * 处理OPush推送下来的消息
     */
    fun handleAppMessage(appMessage: DataMessage?) {
        // Teen mode is checked before the null check, so in teen mode even a null message is only
        // logged as skipped.
        if (TeenModeUtils.isTeenModeState()) {
            Logger3.info(TAG, "in  teen mode ,not handle")
            return
        }
        Logger3.info(TAG, "processMessage app message")
        if (null == appMessage) {
            Logger3.error(TAG, "processMessage app message is null.")
            return
        }
        Logger3.info(TAG, "processMessage app message:$appMessage")
        // Runs for every accepted message, as init also does, so each message is reported to
        // PushProcessManager as a new push task.
        PushProcessManager.onNewPushTask()
        try {
            // The pattern accepts the empty string, so an empty messageID is excluded here and
            // falls back to 0. A digit run beyond Int range throws; the catch below then drops
            // the message. Non-numeric ids fall back to 0.
            val messageID = if (appMessage.messageID.isNotEmpty() && isNumeric(appMessage.messageID)) appMessage.messageID.toInt() else 0
            // The fourth argument is passed as an empty string. taskID is not stored in the
            // message and is handed to doProcess separately.
            val videoMsg = VideoPushMessage(
                PushChannel.OPUSH_SPT,
                messageID,
                appMessage.globalId,
                "",
                appMessage.content
            )
            Logger3.debug(TAG, "processMessage VideoPushMessage content : $videoMsg")
            doProcess(videoMsg, appMessage.taskID)
        } catch (e: Exception) {
            Logger3.errorFormat(
                TAG,
                "processMessage app message. json exception. %s",
                e.message
            )
        }
    }

    /**
     * Matches only whole strings of ASCII digits, and the pattern is compiled again on every call.
     * For example, "123" matches, while "12a" and "-5" do not.
     */
    private fun isNumeric(name: String): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        val matcher = pattern.matcher(name)
        return matcher.matches()
    }

    private fun doProcess(content: VideoPushMessage, taskID: String) {
        // Carries no data of its own and only moves the dispatch onto the scheduled threads.
        val just = Observable3.just(1L)
        Logger3.info(
            TAG,
            "[h.p.s] need filter push message, rule=" + content.rule + ","
        )
        // Exceptions thrown by the strategy code are caught inside doOnSuccess, so the chain
        // itself only sees success.
        just.subscribeOn(IoThreadScheduler.scheduler())
            .observeOn(MainThreadScheduler.scheduler()).doOnSuccess {
                // -1 marks a value that must not be processed
                if (it != -1L) {
                    try {
                        // A message whose rule differs from the default rule increments the normal
                        // red-dot count before dispatch. A default-rule message is dispatched
                        // without changing the count.
                        if (content.rule != PushStrategies.defaultRule()) {
                            RedDotUtil.incrementNormalCount()
                        }
                        PushStrategyManager.dispatchMessage(content)
                    } catch (e: Exception) {
                        Logger3.error(TAG, "[o.p.s] process push message error $e")
                    }
                }
            }.subscribe()
    }
}
