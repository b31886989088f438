/*
 * Turns an incoming Intent into navigation: an "open_url" request opens a web page through
 * AdHelper, and any other intent routes its data URI as a deeplink. executeIntent creates a fresh
 * helper for each call and stores any VideoPushMessage found in the "pushData" extra on it. It
 * then calls requestRoute, which builds a DeeplinkStrategy and passes the URI and a
 * JumpResultListenerImpl to tryRouteDeeplink. That listener feeds the lost-route URI back through
 * executeIntent's lambda into targetTabCallback. The companion also holds standalone URI helpers
 * for main-page checks and for adding parameters to a URI.
 */
package com.heytap.mid_kit.common.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.heytap.common.ad.utils.AdHelper
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.dalreren.perftest.tryRouteDeeplink
import com.dalreren.perftest.StringCallback

class ARouterOpenHelper {
    /**
     * This must be set before requestRoute, because a non-null value makes the route count as
     * coming from push.
     */
    var videoPushMessage: VideoPushMessage? = null

    companion object {
        private const val DEBUG = false
        const val TAG = "ARouterOpenHelper"
        const val KEY_PLAY_DURATION = "duration"
        private const val KEY_PUBLISHER_INFO = "publisherInfo"
        private const val KEY_BACK_HOME = "background"
        private const val KEY_SPAGE_ID = "spageID"
        private const val KEY_VIDEO_URL = "videoUrl"
        private const val KEY_COVERT_URL = "coverUrl"
        private const val KEY_SAFTY_PLAN = "saftyplan"
        private const val KEY_CHANNEL_ID = "channel_id"
        private const val KEY_OPEN_COMMENT = "openComment"
        private const val KEY_SPAGE_DETAIL = "spageDetail"
        private const val KEY_AUTHOR_ID = "authorId"
        private const val KEY_LANDING_PAGE_ID = "landingPageID"
        
        @JvmStatic
        fun executeIntent(
            context: Context,
            intent: Intent,
            onNewIntent: Boolean, 
            getTabCount: Int,
            targetTabCallback: StringCallback
        ) {
            val arouterOpenHelper = ARouterOpenHelper()
            val requestFrom = intent.getStringExtra("request_from")
            // A missing or empty request_from, or any value other than "open_url", ends in the
            // same requestRoute call.
            if (!requestFrom.isNullOrEmpty()) {
                if (requestFrom == "open_url") {
                    val url = intent.getStringExtra("url")
                    // An "open_url" request that has no url does nothing, and the callback is
                    // never called.
                    if (!url.isNullOrEmpty()) {
                        AdHelper.openHtml(
                            context,
                            url,
                            intent.getStringExtra("ad_id"),
                            intent.getStringExtra("ad_title"),
                            true,
                            false
                        )
                    }
                } else {
                    // 解析push数据
                    val obj = intent.getParcelableExtra<Parcelable>("pushData")
                    if (obj is VideoPushMessage) {
                        arouterOpenHelper.videoPushMessage = obj
                    }
                    // supportWebExtend is passed as false here, which replaces requestRoute's
                    // default of true.
                    arouterOpenHelper.requestRoute(
                        context,
                        intent.data,
                        { if (!onNewIntent && getTabCount <= 0) { targetTabCallback.onResult(it) } else { targetTabCallback.onFailure(it) } },
                        false
                    )
                }
            } else {
                // 用ARouter进行解析并跳转
                val obj = intent.getParcelableExtra<Parcelable>("pushData")
                if (obj is VideoPushMessage) {
                    arouterOpenHelper.videoPushMessage = obj
                }
                arouterOpenHelper.requestRoute(
                    context,
                    intent.data,
                    { if (!onNewIntent && getTabCount <= 0) { targetTabCallback.onResult(it) } else { targetTabCallback.onFailure(it) } },
                    false
                )
            }
        }
        
        @JvmStatic
        fun isFromMCSBridge(intent: Intent?): Boolean {
            // A null intent or a missing extra gives false.
            return intent?.getBooleanExtra("from_mcs_bridge", false) ?: false
        }

        fun isRequestMainPage(uri: Uri): Boolean {
            // A URI with no path is not a main page, and the match is exact, so a trailing slash
            // or an extra segment returns false.
            val path = uri.path ?: return false
            
            return when (path) {
                "/melvalor/main/small_video",
                "/melvalor/main/rec",
                "/melvalor/main/mine",
                "/melvalor/main/longvideo",
                "/main/tab",
                "/melvalor/main/short_drama",
                "/melvalor/main/variety" -> true
                else -> false
            }
        }

        fun addParmasWithUri(webUrl: String, intentUri: Uri): String {
            // A URI string that looks like a JSON object is returned unchanged.
            if (!DeeplinkJumper.isJsonObject(intentUri.toString())) {
                val isSpecialSpage = intentUri.path?.contains("/melvalor") ?: false
                val hasParams = intentUri.toString().contains("?")
                var urlIntent = intentUri.toString()
                // If webUrl has no landingPageID, the parameter is still added, but with an empty
                // value.
                val transLandingPageId = Uri.parse(webUrl).getQueryParameter(KEY_LANDING_PAGE_ID).orEmpty()
                
                if (isSpecialSpage) {
                    urlIntent = if (hasParams) {
                        "$intentUri&$KEY_SPAGE_ID=8007&$KEY_LANDING_PAGE_ID=$transLandingPageId"
                    } else {
                        "$intentUri?$KEY_SPAGE_ID=8007&$KEY_LANDING_PAGE_ID=$transLandingPageId"
                    }
                }
                return urlIntent
            } else {
                return intentUri.toString()
            }
        }
    }
    
    fun requestRoute(context: Context, intentUri: Uri?, requestOpenMainTab: ((String) -> Unit)?, supportWebExtend: Boolean = true, supportDarkTheme: Boolean = false, animation: Int = -1) {
        // For a null URI nothing is routed, and requestOpenMainTab is never called.
        if (intentUri == null) return
        
        val isPush = videoPushMessage != null || "notification_push" == intentUri.getQueryParameter("openFrom")
        val builder = CommonDeeplink.DeeplinkStrategy()
            .setFromAppPush(isPush)
            .setSupportDark(supportDarkTheme)
            .setSupportWebExt(supportWebExtend)
            .setRequestCode(animation)
        // animation is passed as the strategy's request code, and its default is -1.
        tryRouteDeeplink(intentUri.toString(), context, JumpResultListenerImpl(requestOpenMainTab), builder)
    }
}
