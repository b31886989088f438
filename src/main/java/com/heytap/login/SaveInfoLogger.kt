/*
 * Writes the manager's current user info, serialized to JSON with GsonUtil, to the debug log when
 * invoked.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.heytap.usercenter.accountsdk.utils.GsonUtil

internal class SaveInfoLogger(private val manager: LoginManager) : () -> Unit {
    override fun invoke() {
        Log.d("LoginSDK.Login", "saveInfo= ${GsonUtil.toJson(LoginManager.getUserInfoStatic(manager))}")
    }
}
