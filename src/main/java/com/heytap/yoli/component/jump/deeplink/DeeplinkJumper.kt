/*
 * Entry points that turn a raw deeplink string into a DeeplinkRequest and hand it on. jump accepts
 * either a JSON string or a URL and takes a back URL from the query or, failing that, from the
 * strategy extras. It then passes the request to CommonDeeplink.handleDeepLink. jumpSync and
 * buildDeeplinkIntent build a path-only request and return the result of
 * CommonDeeplink.openDeepLinkSync or DeeplinkIntentGet.createInstantIntent. When no context is
 * passed, each uses the current activity from ContextListenerHub.
 */
package com.heytap.yoli.component.jump.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink.DeeplinkStrategy
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.RoutePostcard
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description: 处理跳转的真正Jumper
 */
internal object DeeplinkJumper {
    private val BACK_URL_PARAM = "backurl"
    private val TAG = "YoliArouter"

    /**
     *@Description 内部统一使用此种方法路由通讯
     */
    fun jump(
        uri: String?, context: Context?, callback: NavigationCallback?, postcard: RoutePostcard?,
        builder: DeeplinkStrategy
    ) {
        // A null or empty uri returns at once: no request is built, nothing is logged and the
        // callback is never called.
        if (TextUtils.isEmpty(uri)) {
            return
        }
        // 构建入参Request实体类，统一处理
        val deepLinkRequestBuilder = DeeplinkRequest.Builder()
        // Only the surrounding braces are checked. The whole string goes into jsonStr and path
        // stays null.
        if (isJsonObject(uri!!)) {
            deepLinkRequestBuilder.withJsonStr(uri)
        } else {
            val url = Uri.parse(uri)
            var backUpUrl = url.getQueryParameter(BACK_URL_PARAM)
            // url中取不到尝试从extra拿
            if (backUpUrl == null) {
                backUpUrl = builder.extras?.get(BACK_URL_PARAM)?.toString()
            }
            // An empty back URL leaves the builder's default "" in place.
            if (!TextUtils.isEmpty(backUpUrl)) {
                deepLinkRequestBuilder.withBackUpUrl(backUpUrl!!)
            }
            deepLinkRequestBuilder.withPath(uri)
        }
        // A context is required from the argument or the current activity; if both are null, !!
        // throws NullPointerException.
        val request = deepLinkRequestBuilder.withContext((context ?: ContextListenerHub.getInstance().currentActivity)!!)
            .withPostcard(postcard)
            .withBuilder(builder)
            .withCallback(callback)
            .build()
        CommonDeeplink.handleDeepLink(request)
        Logger3.info(TAG, "deeplink jumpPath url = $uri")
    }

    /**
     *@Description 内部统一使用此种方法路由通讯
     */
    fun jumpSync(
        uri: String?, context: Context?, callback: NavigationCallback?,
        builder: DeeplinkStrategy
    ): Boolean {
        if (TextUtils.isEmpty(uri)) {
            return false
        }
        Logger3.debug(TAG, "deeplink jumpPathSync url = $uri")
        // Unlike jump, there is no JSON or backurl handling: the raw string becomes the path, and
        // no postcard is set.
        val request = DeeplinkRequest.Builder().withPath(uri!!)
            .withContext((context ?: ContextListenerHub.getInstance().currentActivity)!!)
            .withBuilder(builder)
            .withCallback(callback)
            .build()
        return CommonDeeplink.openDeepLinkSync(request)
    }

    fun buildDeeplinkIntent(uri: String?, context: Context?): Intent? {
        if (TextUtils.isEmpty(uri)) {
            return null
        }
        val request = DeeplinkRequest.Builder().withPath(uri!!)
            .withContext((context ?: ContextListenerHub.getInstance().currentActivity)!!)
            .build()
        // Returns null when the uri is empty or no activity resolves for it.
        return DeeplinkIntentGet.createInstantIntent(request)
    }

    @Throws(JSONException::class)
    fun unwrapUrl(uri: String?): String {
        if (TextUtils.isEmpty(uri)) {
            return ""
        }
        var realUri = uri!!
        if (isJsonObject(uri)) {
            // 当前新获取中还有可能是JSON结构
            val json = JSONObject(uri)
            realUri = json.optString("url")
        }
        return realUri
    }

    fun firstOrEmptyBuilder(vararg builder: DeeplinkStrategy): DeeplinkStrategy {
        // Only the first strategy is used; any others are ignored.
        return if (builder.isNotEmpty()) {
            builder[0]
        } else {
            DeeplinkStrategy()
        }
    }

    fun getRouter(): ARouter {
        return ARouter.getInstance()
    }

    fun getBackUrlKey(): String {
        return BACK_URL_PARAM
    }

    fun isJsonObject(json: String): Boolean {
        // Examples: "{}" is true, while " {}" with a leading space is false.
        return !TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")
    }
}
