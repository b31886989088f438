/*
 * Turns any broadcast it receives, whatever the intent holds, into a true value posted on the
 * "push_red_dot" LiveDataBus channel, and logs each receipt.
 */
package com.heytap.yoli.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger

class UpdateRedDotReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "UpdateRedDotReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        ShortDramaLogger.e(TAG) { "onReceive" }
        LiveDataBus.get().with("push_red_dot").postValue(true)
    }
}
