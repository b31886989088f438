/*
 * Empty service that only logs its lifecycle callbacks under one tag. It refuses binding by
 * returning null and does not ask to be restarted.
 */
package com.heytap.yoli.startup

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dalreren.perftest.Logger2

class YoliLaunchService : Service() {

    companion object {
        private const val TAG = "YoliLaunchService"
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.log(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log(TAG, "onDestroy")
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger2.log(TAG, "onBind")
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.log(TAG, "onStartCommand")
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // it is started again.
        return START_NOT_STICKY
    }
}
