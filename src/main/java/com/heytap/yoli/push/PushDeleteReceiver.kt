/*
 * Handles a deleted notification. It reads a VideoPushMessage from the "pushData" extra, then, on
 * a coroutine, reports the deletion and clears the stored last push if its globalId matches.
 */
package com.heytap.yoli.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.mid_kit.common.route.ARouterOpenHelper
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.PushConfigManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 处理用户点击某条通知清除按钮的操作，进行清除操作
 */
open class PushDeleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }

        // The extras class loader is set so the parcelable can be unmarshalled. Any read exception
        // is swallowed and treated as missing data, so the method returns.
        intent.setExtrasClassLoader(ARouterOpenHelper.javaClass.classLoader)
        var pushData: VideoPushMessage? = null
        try {
            pushData =
                intent.getParcelableExtra<VideoPushMessage>("pushData")
        } catch (e: Exception) {
        }

        if (pushData == null) {
            return
        }
        pushData?.let {
            // The work runs in GlobalScope, off the broadcast thread. The deletion is reported
            // before the last-push record is cleared.
            GlobalScope.launch {
                // 清楚逻辑根据通知如果和上次推送ID匹配，则清楚
                val pushStateEntity = PushStateEntity.from(pushData)
                PushStatistics.reportDelete(pushStateEntity)
                PushConfigManager.clearLastPushIfMatch(pushData.globalId)
            }
        }
        return
    }


}
