package com.heytap.yoli.component.jump.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import com.heytap.common.utils.StringUtils
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 *@Description 处理跳入的deeplink
 */
@Suppress("DeprecatedCallableAddReplaceWith")
internal object DeeplinkIntentGet {
    private const val TAG = "DeeplinkIntentGet"
    /**
     * Compiled only on first use. Any path matching one of these three alternatives is turned away
     * by createInstantIntent, which then returns null.
     */
    private val SCHEME_PATTERN = lazy {
        Pattern.compile(
            "^(?:(http|https):)?//msc\\.quickapp\\.cn.*"
                    + "|^(?:(oaps|hr|hap):)?//app.*"
                    + "|^(?:(http|https):)//h5game\\.quickapp\\.cn.*")
    }

    private const val HAP_SCHEME = "hap://"
    /**
     * Extra key that createInstantIntent sets to true on every Intent it returns.
     */
    private const val DISABLE_URL_OVERRIDE = "disable_url_override"

    // hap://xxx?query 转为 oaps://instant/xxx?p=编码后的query
    private fun rewriteHapUrl(url: String): String {
        val uriString: String
        val queryIndex = url.indexOf("?")
        if (queryIndex > -1 && queryIndex + 1 < url.length) {
            val query = url.substring(queryIndex + 1)
            uriString = "?p=" + URLEncoder.encode(query)
        } else {
            uriString = ""
        }
        return if (queryIndex > -1) {
            (url.substring(0, queryIndex) + uriString).replace(
                HAP_SCHEME,
                "oaps://instant/"
            )
        } else {
            url.replace(HAP_SCHEME, "oaps://instant/")
        }
    }

    private fun hasDataFilterActivity(context: Context, instantAppIntent: Intent): Boolean {
        // GET_RESOLVED_FILTER is what fills ResolveInfo.filter; without it every filter is null
        // and the method returns false. It returns true as soon as one matching activity's filter
        // declares a data authority or a data path.
        val activities =
            context.packageManager.queryIntentActivities(instantAppIntent, PackageManager.GET_RESOLVED_FILTER)
        if (activities.size == 0) {
            return false
        }
        for (info in activities) {
            val filter = info.filter
            if (filter != null) {
                if (filter.countDataAuthorities() != 0 || filter.countDataPaths() != 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true when activityInfo or its package name is null, when the package is empty or
     * "android", or when the activity name is empty or is the platform ResolverActivity.
     */
    private fun isSystemResolver(info: ResolveInfo): Boolean {
        val ai = info.activityInfo
        return ai?.packageName?.let {
            TextUtils.isEmpty(it) || it == "android" ||
                    ai.name.let { it1 -> TextUtils.isEmpty(it1) || it1 ==
                    "com.android.internal.app.ResolverActivity" }
        } ?: true
    }

    fun createInstantIntent(builder: DeeplinkRequest): Intent? {
        val path = builder.path
        val context = builder.context
        val url = StringUtils.emptyToNull(path)
        // A null or empty path, a missing context or a pattern match each end with null before any
        // parsing.
        if (url == null || context == null || isSchemeMatched(url)) {
            return null
        }
        try {
            // 解析Intent
            var localIntent = parseBrowsableUri(url)
            // Flags 0 do not require CATEGORY_DEFAULT in the target filter, unlike the
            // MATCH_DEFAULT_ONLY lookup in buildOnStackIntent.
            var res = context.packageManager?.resolveActivity(localIntent, 0)
            // 如果没有解析出结果，且为hap/deeplink，尝试解析instantapp
            if (res == null && url.startsWith(HAP_SCHEME)) {
                localIntent = parseBrowsableUri(rewriteHapUrl(url))
                res = context.packageManager?.resolveActivity(localIntent, 0)
            }
            // 依然空则代表不存在对应的activity
            if (res == null) {
                return null
            } else {
                // Categories form a set, so adding BROWSABLE again has no further effect.
                // FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a context that is not an
                // activity.
                localIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                localIntent.putExtra(DISABLE_URL_OVERRIDE, true)
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return localIntent
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun buildOnStackIntent(builder: DeeplinkRequest): Intent? {
        val path = builder.path
        val context = builder.context
        val url = StringUtils.emptyToNull(path)
        if (url == null || context == null) {
            return null
        }
        try {
            val localIntent = Intent()
            localIntent.action = "android.intent.action.instant.on_stack"
            localIntent.data = Uri.parse(path?.replace("hap://app/", "hap://on_stack/"))
            val res = context.packageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY)
            if (res != null) {
                return localIntent
            }
        } catch (e: Exception) {
        }
        // Reached both when no activity resolves and when an exception was swallowed.
        return null
    }

    private fun parseBrowsableUri(url: String): Intent {
        // Clearing component and selector means the Intent resolves only through action, data and
        // categories, and not through a target named inside an intent: URI.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    private fun getSchemePattern(): Pattern {
        return SCHEME_PATTERN.value
    }

    private fun isSchemeMatched(path: String): Boolean {
        // matches() needs the whole string to match, but every alternative ends in ".*", so in
        // effect only the start of the path is checked.
        return !TextUtils.isEmpty(path) && getSchemePattern().matcher(path).matches()
    }
}
