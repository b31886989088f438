package com.heytap.login

import com.heytap.browser.common.log.Log
import com.platform.usercenter.account.ams.ITraceUploader

/**
 * Receives the account SDK's trace events for the login module and writes them to the log.
 */
internal class LoginManagerTraceUploader : ITraceUploader {
    override fun upload(event: Map<String, String>) {
        Log.i("LoginSDK.Login", "account trace: $event")
    }
}
