/*
 * Whenever any broadcast arrives, this asks ConfigHelper to update configuration and ignores the
 * context and intent it was given.
 */
package com.heytap.yoli.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.config.core.ConfigHelper

/**
 * 收到广播时触发配置拉取
 */
class PullConfigReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        //拉取配置走配置那边的拉取
        ConfigHelper.updateConfig()
    }
}
