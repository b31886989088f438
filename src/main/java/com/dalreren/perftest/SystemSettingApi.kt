/*
 * Lets a web page open an Android settings screen: the action argument is appended to
 * "android.settings.", the app-details action also gets a package URI, and the callback reports
 * illegal, unsupported or success.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.JsApiResponse

/**
 * 用于跳转到系统设置
 */
@JsApi(method = "system_setting")
class SystemSettingApi : JsApiHandler {

    companion object {
        var ACTION_KEY = "action"
        var SETTINGS_PREFIX = "android.settings."
        var PACKAGE_SCHEME = "package"
        var PACKAGE_NAME_KEY = "package_name"
    }

    override fun execute(
        fragment: JsApiFragment,
        apiArguments: JsApiArguments,
        callback: JsApiCallback
    ) {
        val method: String? = apiArguments.getString(ACTION_KEY)
        // A missing or empty action is rejected before any intent is built.
        if (TextUtils.isEmpty(method)) {
            JsApiResponse.invokeIllegal(callback)
            return
        }
        val action = SETTINGS_PREFIX + method
        val activity: Activity = fragment.activity
        // For app details, the package falls back to the hosting activity's own package when
        // package_name is absent.
        val intent = if (isAppDetailsAction(action)) {
            Intent(action, Uri.fromParts(
                PACKAGE_SCHEME,
                apiArguments.getStringOrDefault(PACKAGE_NAME_KEY, activity.packageName),
                null
            ))
        } else {
            Intent(action)
        }
        // An intent no activity can handle is reported as unsupported instead of being started.
        val resolveInfos = activity.packageManager.queryIntentActivities(intent, 0)
        if (resolveInfos.isEmpty()) {
            JsApiResponse.invokeUnsupported(callback)
            return
        }
        fragment.activity.startActivity(intent)
        callback.success()

    }

    private fun isAppDetailsAction(action: String): Boolean {
        return Settings.ACTION_APPLICATION_DETAILS_SETTINGS == action
    }

}
