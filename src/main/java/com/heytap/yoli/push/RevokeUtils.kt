/*
 * Decides whether a new push message may be shown once three or more notifications are active,
 * cancelling one to make room when needed. tryRevoke splits the active notifications by their
 * isolated extra. For the group matching the new message, it ranks them with sortNotifications and
 * asks shouldRevoke whether the first one yields. A cancelled notification is removed through
 * NotificationManager, and if it carries a push id a PushMsgRepository request is fired. Ranking
 * uses only the occasion, level and isolated ints stored in each notification's extras.
 */
package com.heytap.yoli.push

import android.app.NotificationManager
import android.service.notification.StatusBarNotification
import ap.IoSchedulers
import com.heytap.mid_kit.common.network.repo.PushMsgRepository
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.dalreren.perftest.MainThreadScheduler
import yb.Logger
import java.util.ArrayList
import java.util.Collections

internal object RevokeUtils {

    @JvmStatic
    fun tryRevoke(manager: NotificationManager?, future: VideoPushMessage): Boolean {
        // Returns true when the new message may proceed. Returns false only when the group is full
        // and its top-ranked candidate outranks the message, or when three personal-info
        // notifications block a different occasion.
        var canContinue = true
        if (manager != null) {
            var actives: List<StatusBarNotification>? = null
            try {
                actives = manager.activeNotifications?.asList()
            } catch (e: NullPointerException) {
                Logger.warn("RevokeManager", "Android NotificationManager getActiveNotifications NPE")
            }
            if (actives != null && actives.size >= 3) {
                val (mIsolatedList, mNotIsolatedList) = actives
                    .partition { s -> s.notification.extras.getInt("push_key_extra_isolated") == 1 }
                // The isolated path returns directly; an isolated message facing fewer than three
                // isolated notifications falls through to the final else and is allowed.
                if (mIsolatedList.size >= 3 && future.isolated == 1) {
                    sortNotifications(mIsolatedList)
                    val consume = mIsolatedList[0]
                    val pushModel = shouldRevoke(consume, future)
                    if (pushModel) {
                        cancelNotification(manager, consume)
                    }
                    return pushModel
                }
                if (mNotIsolatedList.size >= 3 && future.isolated == 0) {
                    // A fresh ArrayList is passed because sortNotifications reorders the list it
                    // is given in place.
                    canContinue = revokeIfNeeded(manager, future, ArrayList(mNotIsolatedList))
                } else {
                    canContinue = true
                    Logger.info("RevokeManager", "revoked for notify")
                }
            } else {
                canContinue = true
                Logger.info("RevokeManager", "notify,haven't beyond the limit")
            }
        } else {
            canContinue = true
            Logger.info("RevokeManager", "notify,bad args")
        }
        return canContinue
    }

    private fun cancelNotification(
        manager: NotificationManager,
        consume: StatusBarNotification
    ) {
        manager.cancel(consume.tag, consume.id)
        val pushId = consume.notification.extras.getString("push_key_extra_pushid")
        if (pushId != null && pushId.isNotEmpty()) {
            // The request runs on the IO scheduler and its result is not consumed.
            PushMsgRepository().
            getEntity(pushId)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe()

        }
    }

    private fun shouldRevoke(consume: StatusBarNotification, future: VideoPushMessage): Boolean {
        val consumeOccasion = consume.notification.extras.getInt("push_key_extra_occasion")
        val consumeLevel = consume.notification.extras.getInt("push_key_extra_level")
        val futureWeightOccasion = future.occasion + future.weightValue
        // Revokes when the candidate's occasion is below the new message's occasion plus
        // weightValue, or equal to it with a level not above highestPriority; e.g. candidate
        // occasion 4, level 2 against occasion 3, weight 1 gives 4 == 4, so it is revoked only if
        // highestPriority is at least 2.
        return consumeOccasion <= futureWeightOccasion && (consumeOccasion != futureWeightOccasion || consumeLevel <= future.highestPriority)
    }

    @JvmStatic
    private fun revokeIfNeeded(
            manager: NotificationManager, future: VideoPushMessage, actives: List<StatusBarNotification>
    ): Boolean {
        // tryRevoke always passes at least three items, so past this check the list holds exactly
        // three.
        if (actives.size > 3) {
            return true
        }
        val (mPersonalInfoList, mOtherList) = actives
            .partition { s -> s.notification.extras.getInt("push_key_extra_occasion") == Occasion.YONGHUGERENXINXI.v }
        if (mPersonalInfoList.size == 3) {
            Logger.info("RevokeManager", "[isolated=0]future:" + future.occasion + ",occasion=3 is holding on 3 counts")
            // When all three are personal-info notifications nothing is cancelled, and only
            // another personal-info message may proceed.
            return future.occasion == Occasion.YONGHUGERENXINXI.v
        }
        sortNotifications(mOtherList)

        // At least one non-personal notification exists here, so index 0 is valid.
        val consume = mOtherList[0]
        val pushModel = shouldRevoke(consume, future)
        if (pushModel) {
            cancelNotification(manager, consume)
        }
        return pushModel
    }

    @JvmStatic
    private fun revokeFirst(
        manager: NotificationManager,
        future: VideoPushMessage,
        actives: List<StatusBarNotification>
    ): Boolean {
        sortNotifications(actives)

        val consume = actives[0]
        val pushModel = shouldRevoke(consume, future)
        if (pushModel) {
            cancelNotification(manager, consume)
        }
        return pushModel
    }

    // 依次按三个规则原地稳定排序，排在首位的通知作为撤回候选
    private fun sortNotifications(list: List<StatusBarNotification>) {
        val isolatedOrder = { left: StatusBarNotification, right: StatusBarNotification ->
            (right.notification.extras.getInt("push_key_extra_isolated") -
                    left.notification.extras.getInt("push_key_extra_isolated"))
        }
        Collections.sort(list, Comparator(isolatedOrder))
        val occasionOrder = { left: StatusBarNotification, right: StatusBarNotification ->
            (left.notification.extras.getInt("push_key_extra_occasion") -
                    right.notification.extras.getInt("push_key_extra_occasion"))
        }
        Collections.sort(list, Comparator(occasionOrder))
        val levelOrder = { left: StatusBarNotification, right: StatusBarNotification ->
            (left.notification.extras.getInt("push_key_extra_level") -
                    right.notification.extras.getInt("push_key_extra_level"))
        }
        // Because each sort is stable, the last key dominates: level ascending first, then
        // occasion ascending, then isolated descending; levels 2,1,1 with occasions 5,7,3 put the
        // level-1, occasion-3 item first.
        Collections.sort(list, Comparator(levelOrder))
    }

    /**
     * @param pushId 推送消息唯一ID
     */
    @JvmStatic
    private fun reportPushRead(pushId: String) {
        PushMsgRepository().getEntity(pushId)
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe()
    }
}
