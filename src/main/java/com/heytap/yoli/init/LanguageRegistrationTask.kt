package com.heytap.yoli.init

import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.heytap.msp.push.HeytapPushManager

/**
 * Run when the system language changes: asks the push SDK for the registration again, so the
 * registration is renewed under the new language. Nothing is asked when push was never attached.
 */
class LanguageRegistrationTask(private val args: Array<Any?>) : Runnable {

    override fun run() {
        val context = ContextListenerHub.getInstance().appContext
        if (!HeytapPushManager.isSupportPush(context)) {
            Logger3.i(TAG, "language changed, push not attached")
            return
        }
        Logger3.i(TAG, "language changed, renewing push registration (%d args)", args.size)
        HeytapPushManager.getRegister()
    }

    private companion object {
        const val TAG = "LanguageRegistration"
    }
}
