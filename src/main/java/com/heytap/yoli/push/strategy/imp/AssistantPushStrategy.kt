/*
 * Stores an assistant push in the local message repository and refreshes the badge counts. After
 * the context and expiry checks, an RxJava chain runs repository.delete and then inserts the
 * message. A successful insert recomputes the assistant count, raises the total badge and may
 * broadcast the new total. The method returns true once the chain is subscribed, before the insert
 * result is known.
 */
package com.heytap.yoli.push.strategy.imp

import android.annotation.SuppressLint
import android.content.Intent

import com.heytap.mid_kit.common.network.repo.PushMsgRepository
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.PushConfigManager
import com.heytap.yoli.push.strategy.PushStrategy

import com.dalreren.perftest.AppSpStore as BadgeCountStore

import base.BaseActivity

import feature.AssistantFeature

import app.AppContextHolder

import log.Logger

object AssistantPushStrategy : PushStrategy {
    const val TAG = "Push-AssistantPushStrategy"

    override val ruleName: String
        get() = "video_rule_app_push"

    @SuppressLint("CheckResult")
    override fun processPushMessage(msg: VideoPushMessage): Boolean {
        Logger.log(TAG, "processPuhMessage.msg:$msg")
        if (AppContextHolder.instance.appContext !is BaseActivity) return false
        // A message whose expiredTime has already passed is rejected before any database work.
        if (System.currentTimeMillis() > msg.expiredTime) return false
        val repository = PushMsgRepository()
        // The value emitted by delete becomes deleteMsgCount. The insert is subscribed inside
        // doOnNext, so it only runs after that emission.
        repository.delete(System.currentTimeMillis()).doOnNext { deleteMsgCount ->
            repository.insert(msg).subscribe {
                if (it) {
                    var totalCount = BadgeCountStore.getTotalCount()
                    val totalAssistantMsgCount = BadgeCountStore.getAssistantMsgCount()
                    // The stored assistant count drops by the deleted count and is clamped at
                    // zero. For example, stored 3 with 5 deleted gives 0, which becomes 1 after
                    // the increment below.
                    var assistantMsgCount = totalAssistantMsgCount - deleteMsgCount
                    if (assistantMsgCount < 0) {
                        assistantMsgCount = 0
                    }
                    Logger.log(TAG, "processPuhMessage,totalCount:$totalCount,totalAssistantMsgCount:$totalAssistantMsgCount,deleteMsgCount:$deleteMsgCount,assistantMsgCount:$assistantMsgCount")
                    assistantMsgCount += 1
                    // The total is not reduced by deletions; a stored 7 becomes a badge of 8.
                    totalCount += 1
                    // 保存助手消息数量
                    BadgeCountStore.setAssistantMsgCount(assistantMsgCount)
                    // 删除数量清理
                    BadgeCountStore.setAssistantDeleteCount(0)
                    // 设置桌面图标角标
                    PushConfigManager.setCurrentBadgeCount(AppContextHolder.instance.appContext, totalCount, false, true)
                    // The implicit broadcast carries the new total and message type 0, and is sent
                    // only when the assistant feature is enabled.
                    if (AssistantFeature.isEnabled) {
                        // 发送收到助手消息的广播
                        val appContext = AppContextHolder.instance.appContext
                        val intent = Intent("ACTION_RECEIVE_ASSISTANT_MSG")
                        intent.putExtra("KEY_MSG_COUNT", totalCount)
                        intent.putExtra("KEY_MSG_TYPE", 0)
                        appContext.sendBroadcast(intent)
                    }
                } else {
                    Logger.log(TAG, "receive assistant msg ,but insert to db fail")
                }
            }
        }.subscribe()
        // Returns true even if the insert later fails; that failure is only logged.
        return true
    }
}
