package com.melvalor.drama.mine.viewmodel.repository

import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.EnvironmentConfig
import com.heytap.browser.tools.util.AppUtils
import com.dalreren.perftest.PrivacyApi
import com.dalreren.perftest.SignUtils
import com.melvalor.drama.mine.privacy.entity.PrivacyResult

/**
 * The addresses of a privacy document (the user agreement, the privacy policy, the third-party
 * information list) from the privacy service, asked for by the app (its package) and version and
 * signed over those parameters like the app's other signed requests.
 */
class PrivacyRepository {

    companion object {
        private const val SIGN_SECRET = "YOUR_SIGN_SECRET"
    }

    private val api: PrivacyApi by lazy { EnvironmentConfig.getInstance().create(PrivacyApi::class.java) }

    /** The document of [type]; an empty answer when the service sends none. */
    suspend fun getPrivacyUrl(type: Int): PrivacyResult {
        val context = ContextListenerHub.getInstance().context
        val serviceId = context.packageName
        val versionCode = AppUtils.getExistAppVersionCode(context, context.packageName).toString()
        val t = System.currentTimeMillis()
        val params = mapOf<String, Any?>(
            "service_id" to serviceId,
            "version_code" to versionCode,
            "type" to type,
            "t" to t
        )
        val sign = SignUtils.generateSign(params, SIGN_SECRET, true)
        return api.getInternalUrl(serviceId, versionCode, type, t, sign) ?: PrivacyResult()
    }
}
