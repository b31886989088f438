/*
 * Handles clock broadcasts registered by TeenModeMonitorUtils. On each minute tick, manual time
 * change or time zone change, it re-runs the daily reset check and the down-time check.
 */
package com.melvalor.drama.teenmode.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.TeenDownTimeUtils

class TimeChangeReceiver : BroadcastReceiver(){
    companion object {
        private const val TAG = "TeenTimeChangeReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if(BuildConfigReader.DEBUG){
            Logger3.debug(TAG,"onReceive:intent.action:${intent?.action}")
        }
        // A null intent or any other action does nothing.
        when(intent?.action){
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED->{
                TeenLimitUtils.checkAndResetDaily(true)
                TeenDownTimeUtils.checkDownTimeStateAndJump()
            }
        }
    }
}
