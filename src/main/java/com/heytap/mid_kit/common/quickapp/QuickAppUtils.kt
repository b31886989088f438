/*
 * Bridges the app to the instant-app platform. launch and launchGame both build an Instant router
 * request with the shared origin and key, set the target url and a response callback, and send it
 * with the given context. launchGame also turns each response, or a thrown error, into a call
 * string openDeepLinkResult(url,'json') and hands it to MethodCallBack. getQuickAppVersionCode
 * reads the installed platform's version. Card support is fixed off.
 */
package com.heytap.mid_kit.common.quickapp

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import com.google.gson.Gson
import com.heytap.common.ad.constants.ConstantKeys
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.Logger3
import com.oplus.instant.router.Instant
import com.oplus.instant.router.callback.Callback
import kotlin.jvm.JvmStatic

object QuickAppUtils {

    private const val TAG = "QuickAppUtils"

    private const val INSTANT_APP_PLATFORM_PKG_NAME = "com.nearme.instant.platform"

    private const val OPEN_DEEP_LINK_RESULT = "openDeepLinkResult"

    /**
     * These codes go into OpenDeepLinkResult.code: -1 when the response is missing, and -2 when
     * parsing, building or sending throws.
     */
    private const val CODE_LAUNCH_GAME_NO_RESPONSE = -1
    private const val CODE_ERROR_FOR_LAUNCH_GAME = -2
    private const val MSG_LAUNCH_GAME_NO_RESPONSE = "no response message"

    private val gson by lazy {
        Gson()
    }

    interface MethodCallBack {
        fun callBackMethod(method: String)
    }

    /**
     * 当前是否支持快应用卡片
     */
    fun isSupportQuickAppCard(): Boolean {
        return false
    }

    /**
     * 获取卡片能力版本号
     */
    fun getCardPlatformVersion(): Int {
        return -1
    }

    fun getQuickAppVersionCode(): Long {
        val packageManager: PackageManager = ConfigProvider.getInstance().appContext.packageManager
        return try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(INSTANT_APP_PLATFORM_PKG_NAME, 0)
            // longVersionCode exists only from API 28, so older releases widen the int
            // versionCode. Any lookup failure, such as the package being absent, yields -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e1: Exception) {
            -1
        }
    }

    /**
     * 启动快应用
     */
    @JvmStatic
    fun launch(context: Context, url: String, inOneTask: Boolean = true) {
        Instant.createBuilder(ConstantKeys.INSTANT_ORIGIN, ConstantKeys.INSTANT_SKEY).apply {
            if (inOneTask) {
                // The in_one_task extra is added only when inOneTask is true, which is the
                // default.
                putExtra("in_one_task", "1")
            }
            setRequestUrl(url)
            setCallback(object : Callback {
                override fun onResponse(response: Callback.Response?) {
                    Logger3.i(TAG, "launch dpl:%s, code: %s, message: %s", url, response?.code, response?.msg)
                }
            })
        }.build().request(context)
    }

    @JvmStatic
    fun launchGame(context: Context, url: String, callback: MethodCallBack?) {
        try {
            val deepLinkUri: Uri = Uri.parse(url)
            Instant.createBuilder(ConstantKeys.INSTANT_ORIGIN, ConstantKeys.INSTANT_SKEY).apply {
                // The m query parameter, when present, becomes the launch scene. Example: a url
                // ending in ?m=feed sets scene feed.
                val from: String? = deepLinkUri.getQueryParameter("m")
                if (from != null) {
                    setFrom(Instant.createFromBuilder().setScene(from).build())
                }
                setRequestUrl(url)
                setCallback(object : Callback {
                    override fun onResponse(response: Callback.Response?) {
                        // A null response or missing fields fall back to the -1 code and the
                        // no-response message.
                        val result = OpenDeepLinkResult(
                            response?.code ?: CODE_LAUNCH_GAME_NO_RESPONSE,
                            response?.msg?:MSG_LAUNCH_GAME_NO_RESPONSE
                        )
                        // Gson encodes the url, quotes and escapes included. The result JSON is
                        // wrapped in single quotes, giving for example
                        // openDeepLinkResult("u",'{"code":-1,"msg":"no response message"}').
                        val method: String = "$OPEN_DEEP_LINK_RESULT(${gson.toJson(url)},'${gson.toJson(result)}')"
                        callback?.callBackMethod(method)
                        Logger3.i(TAG, "launchGame onResponse url:%s, method: %s", url, method)
                    }
                })
            }.build().request(context)
        } catch (t: Throwable) {
            // Errors thrown here are reported through the same callback format with code -2. A
            // throwable without a message yields the text "null".
            val result = OpenDeepLinkResult(
                CODE_ERROR_FOR_LAUNCH_GAME,
                t.message.toString()
            )
            val method: String = "$OPEN_DEEP_LINK_RESULT(${gson.toJson(url)},'${gson.toJson(result)}')"
            callback?.callBackMethod(method)
            Logger3.e(TAG, "launchGame onResponse url:%s, method: %s", url, method)
        }
    }

    /**
     * @param code 客户端的请求状态码
     */
    @Keep
    data class OpenDeepLinkResult(val code: Int, val msg: String)
}
