package com.heytap.yoli.push.utils

import android.content.Context
import com.dalreren.perftest.Logger3
import com.heytap.msp.push.HeytapPushManager

/**
 * Attaches the push SDK to the application at launch, so that later registration (after the
 * privacy checks) and the notification switch calls have a context to work with.
 */
class PushManager private constructor() {

    @Volatile
    var isAttached = false
        private set

    fun attach(context: Context) {
        if (isAttached) return
        HeytapPushManager.init(context.applicationContext ?: context, Logger3.isDebugEnabled())
        isAttached = true
        Logger3.i(TAG, "push attached")
    }

    companion object {
        private const val TAG = "PushManager"

        @JvmStatic
        val instance: PushManager by lazy { PushManager() }
    }
}
