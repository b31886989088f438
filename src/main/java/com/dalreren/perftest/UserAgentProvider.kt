/*
 * Builds a user agent by putting the WebView's default string first, then a lowercase-country
 * locale tag, an app name with its version, the uuid and an MD5 of the oaid. The result is kept in
 * a process-wide field once a uuid is present.
 */
package com.dalreren.perftest

import android.content.Context
import android.webkit.WebSettings
import com.heytap.browser.tools.util.AppUtils
import java.util.Locale

object UserAgentProvider {
    /**
     * Written only in the branch that has a uuid and never cleared afterwards.
     */
    private var cachedUserAgent: String? = null

    private fun buildUserAgent(context: Context, name: String, uuid: String, oaidMd5: String): String {
        val locale = Locale.getDefault()
        val builder = StringBuilder()
        val language = locale.language
        if (language != null) {
            builder.append(language)
            val country = locale.country
            if (country != null) {
                // Only the country is lowercased, so a default locale of en-US gives "en-us".
                builder.append("-").append(country.lowercase(Locale.getDefault()))
            }
        } else {
            builder.append("en")
        }
        builder.append("; ")
        // Example result: "en-us;  melvalor/1.0 uuid/abc oaid_md5/ef…"; the prefix already ends with
        // a space, giving two.
        return String.format(
            "%s %s/%s uuid/%s oaid_md5/%s",
            builder.toString(),
            name,
            AppUtils.getVersionName(context),
            uuid,
            oaidMd5
        )
    }

    @JvmStatic
    fun getUserAgent(context: Context, webSettings: WebSettings): String {
        // The cache is only filled once a uuid is known, so an agent without one is rebuilt on
        // every call.
        cachedUserAgent?.let { return it }

        val info = AppInfo2
        val uuid = info.getUuid()
        // Md5Utils.md5 may yield null; the agent then carries an empty oaid_md5 value.
        var oaidMd5 = Md5Utils.md5(info.getOaid()) ?: ""
        var prefix: StringBuilder
        if (StringUtils2.hasText(uuid)) {
            // Both branches compose "<webview agent>; " followed by the built suffix and differ
            // only in the uuid passed and in whether the result is cached.
            prefix = StringBuilder().append(webSettings.userAgentString).append("; ")
            val fullAgent = prefix.append(buildUserAgent(context, "melvalor", uuid, oaidMd5)).toString()
            cachedUserAgent = fullAgent
            return fullAgent
        } else {
            prefix = StringBuilder().append(webSettings.userAgentString).append("; ")
            return prefix.append(buildUserAgent(context, "melvalor", "", oaidMd5)).toString()
        }
    }
}
