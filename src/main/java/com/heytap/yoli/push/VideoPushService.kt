/*
 * Push data-message service that initializes PushServiceCommon on creation. It passes each message
 * to PushServiceCommon after the base class has processed it, and skips messages that arrive with
 * a null context.
 */
package com.heytap.yoli.push

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.heytap.yoli.push.strategy.PushServiceCommon

class VideoPushService : DataMessageCallbackService() {

    override fun onCreate() {
        super.onCreate()
        PushServiceCommon.init()
    }

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        if (context == null) {
            return
        }
        PushServiceCommon.handleAppMessage(message)
    }
}
