/*
 * Turns any broadcast it receives, whatever the intent holds, into a true value posted on the
 * "syn_push_register_id" LiveDataBus channel, and logs each receipt.
 */
package com.heytap.yoli.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger

class SynRegisterIdReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "SynRegisterIdReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        ShortDramaLogger.e(TAG) { "onReceive" }
        LiveDataBus.get().with("syn_push_register_id").postValue(true)
    }
}
