/*
 * Receives account broadcasts and forwards them to the LogoutCallback it was built with. Either
 * logout action calls onLogout, and the user-info-changed action calls onUserInfoChanged. The
 * receiver filters nothing itself; only the action string picks the callback.
 */
package com.heytap.login.usercenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.heytap.browser.common.log.Log
import com.dalreren.perftest.LogoutCallback

/**
 * 注销登陆的广播接受者
 */
class LogoutReceiver(private val callback: LogoutCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action!!
        Log.i(TAG, "LogoutReceiver onReceive $action")
        if (!TextUtils.isEmpty(action)) {
            // Both logout actions share one branch. Any other action, including one the
            // registering filter let through, is logged and then ignored.
            when (action) {
                ACTION_OPPO_LOGOUT,
                ACTION_HEYTAP_LOGOUT -> {
                    Log.i(TAG, "LogoutReceiver ACTION_ACCOUNT_LOGOUT")
                    callback.onLogout()
                }
                ACTION_USERINFO_CHANGED -> {
                    Log.i(TAG, "LogoutReceiver ACTION_ACCOUNT_MODIFY_NAME")
                    callback.onUserInfoChanged()
                }
                    else -> {}
            }
        }
    }

    companion object {
        const val TAG = "LoginSDK.LogoutReceiver"

        const val ACTION_OPPO_LOGOUT = "com.oppo.usercenter.account_logout"
        const val ACTION_HEYTAP_LOGOUT = "com.heytap.usercenter.account_logout"
        const val ACTION_USERINFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED"
    }

}
