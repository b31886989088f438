/*
 * Handles a broadcast by resetting ShortDramaWelfareManager's config, but only when that manager
 * reports both isMelvalorApp and isUserInfoReady; otherwise it just logs both flags.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.Logger3

class MidNightReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 是否在相应进程
        val isMainProcess = ShortDramaWelfareManager.isMelvalorApp
        val isInitialized = ShortDramaWelfareManager.isUserInfoReady
        //满足条件重置状态
        if (isMainProcess && isInitialized) {
            Logger3.info(TAG, "MidNightReceiver receive and execute resetConfig")
            ShortDramaWelfareManager.sharedInstance.resetConfigOrDefault()
        } else {
            Logger3.info(TAG, "MidNightReceiver receive but not meet condition,isInitialized = $isInitialized isMainProcess = $isMainProcess")
        }
    }

    companion object {
        private const val TAG = "MidNightReceiver"
    }
}
