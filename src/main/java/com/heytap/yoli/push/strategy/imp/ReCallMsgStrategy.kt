/*
 * Handles push messages that recall earlier notifications. The content is split on commas into
 * global ids; on an IO thread each non-empty id's notification is cancelled and the id joins the
 * stored set. On the main thread the merged set is written back to shared preferences with a fresh
 * timestamp. isRecalled reads that set to tell whether a message's globalId was recalled, and
 * clears it once seven days have passed. A missing or non-positive timestamp counts as not expired
 * in both paths.
 */
package com.heytap.yoli.push.strategy.imp

import android.app.NotificationManager
import android.content.Context
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.PushConfigManager
import com.heytap.yoli.push.strategy.PushStrategy
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.MainThreadScheduler
import io.reactivex.Single
import logging.Logger
import appcontext.AppContextHolder

/**
 * 消息撤回策略（{video_rule_recall_msg}）。
 *
 * 本地维护 7 天内的被撤回 globalId 集合，用于在收到新消息时判断是否已被撤回。
 */
object ReCallMsgStrategy : PushStrategy {

    override val ruleName: String = "video_rule_recall_msg"

    /**
     * 处理以 `globalId1,globalId2,...` 形式携带的撤回消息。
     *
     * 在后台线程取消系统通知，主线程持久化撤回集合。
     */
    override fun processPushMessage(msg: VideoPushMessage): Boolean {
        Logger.info("Push-ReCallStrategy", "processPuhMessage.msg:$msg")
        if ((msg.content ?: "").isEmpty()) {
            return false
        }
        Logger.info("Push-ReCallStrategy", "recallMsg content:${msg.content}")
        return if (msg.content != null) {
            // An input such as "a,,b" yields an empty entry, which the loop in
            // cancelRecalledMessages skips.
            val globalIds = msg.content!!.split(",")
            if (globalIds.isEmpty()) {
                return false
            }
            // The work runs asynchronously, so true is returned before any notification is
            // cancelled, and errors only reach the log in subscribe.
            Single.just<Any?>(globalIds)
                .map(fun(it: Any?): HashSet<String>? {
                    @Suppress("UNCHECKED_CAST")
                    return cancelRecalledMessages(it as List<String>, msg)
                })
                .subscribeOn(IoThreadScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .doOnSuccess { ids ->
                    if (ids?.isNotEmpty() == true) {
                        // When the stored set is expired, the new ids replace it instead of being
                        // merged, so old ids are dropped.
                        if (!isRecallExpired()) {
                            PushConfigManager.getPrefs().getStringSet(RECALL_IDS_KEY, null)
                                ?.let { stored -> ids?.addAll(stored) }
                        }
                        // The timestamp is reset on every write, so the seven-day window counts
                        // from the latest recall and not the first.
                        PushConfigManager.getPrefs().edit()
                            .putStringSet(RECALL_IDS_KEY, ids)
                            .putLong(RECALL_IDS_TIMESTAMP_KEY, System.currentTimeMillis())
                            .apply()
                        Logger.info("Push-ReCallStrategy", "recallMsg ids update:$ids")
                    }
                }
                .subscribe({}, { e ->
                    Logger.info("Push-ReCallStrategy", "recallMsg skipped:$e")
                })
            true
        } else {
            false
        }
    }

    /** 查询某条消息是否已被撤回。 */
    fun isRecalled(content: VideoPushMessage): Boolean {
        val cacheRecallIds = PushConfigManager.getPrefs()
        // No positive timestamp means no set was ever stored, so nothing counts as recalled.
        if (cacheRecallIds.getLong(RECALL_IDS_TIMESTAMP_KEY, 0L) <= 0) {
            return false
        }
        if (isRecallExpired()) {
            cacheRecallIds.edit()
                .remove(RECALL_IDS_KEY)
                .remove(RECALL_IDS_TIMESTAMP_KEY)
                .apply()
            return false
        }
        val recallIds = cacheRecallIds.getStringSet(RECALL_IDS_KEY, null)
        return recallIds?.contains(content.globalId) ?: false
    }

    private fun isRecallExpired(): Boolean {
        val cacheRecallIds = PushConfigManager.getPrefs()
        val expiredTime = cacheRecallIds.getLong(RECALL_IDS_TIMESTAMP_KEY, 0L)
        if (expiredTime <= 0) {
            return false
        }
        // 604_800_000 ms is 7 × 24 × 3600 × 1000, i.e. seven days; exactly seven days after the
        // write already counts as expired.
        return System.currentTimeMillis() - expiredTime >= 604_800_000L
    }

    private fun cancelRecalledMessages(
        globalIdList: List<String>,
        msg: VideoPushMessage
    ): HashSet<String>? {
        // Returns null when no context or notification manager is available, and then nothing is
        // cancelled or stored.
        val context = AppContextHolder.getInstance().getContext() ?: return null
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return null
        val cacheRecallIds = HashSet<String>()
        // Starts from the stored ids unless they are expired, so the returned set is the full
        // union to persist.
        if (!isRecallExpired()) {
            PushConfigManager.getPrefs().getStringSet(RECALL_IDS_KEY, null)
                ?.apply { cacheRecallIds.addAll(this) }
            Logger.info("Push-ReCallStrategy", "recallMsg ids last:$cacheRecallIds")
        }
        for (globalId in globalIdList) {
            if (globalId.isNotEmpty()) {
                cacheRecallIds.add(globalId)
                // Only a notification posted with tag globalId and id 0 is removed by this call.
                manager.cancel(globalId, 0)
                PushConfigManager.clearLastPushIfMatch(globalId)
                Logger.info("Push-ReCallStrategy", "recallMsg globalId:$globalId")
            }
        }
        return cacheRecallIds
    }

    private const val RECALL_IDS_KEY = "recall_ids"
    private const val RECALL_IDS_TIMESTAMP_KEY = "recall_ids_timestamp"
}
