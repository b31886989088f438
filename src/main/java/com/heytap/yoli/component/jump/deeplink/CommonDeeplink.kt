package com.heytap.yoli.component.jump.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.heytap.common.utils.toast.ToastEx
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.jump.jumper.YoliRouterCallbackRegister
import com.dalreren.perftest.AppStatReporter
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import java.io.Serializable
import java.net.URISyntaxException
import java.net.URLDecoder
import org.json.JSONObject

/**
 * Deep Link 工具类
 * 处理各类 Deep Link 跳转，包括 ARouter 路由、显式/隐式 Intent、WTAI、RTSP 等协议
 */
object CommonDeeplink {

    /** 日志标签 */
    private const val TAG = "DeepLinkHelper"

    /** Deep Link 参数 key：URL */
    const val KEY_URL = "url"

    /** Deep Link 参数 key：备用 URL */
    const val BACKUP = "backup"

    /** 路径分隔符 */
    private const val PATH_SEPARATOR = "/"

    // WTAI 协议相关常量
    /** WTAI 协议前缀 */
    private const val WTAI_PREFIX = "wtai://wp/"

    /** WTAI 电话协议前缀 */
    private const val WTAI_MC_PREFIX = "wtai://wp/mc;"

    /** WTAI 显示名协议前缀 */
    private const val WTAI_SD_PREFIX = "wtai://wp/sd;"

    /** WTAI 地址协议前缀 */
    private const val WTAI_AP_PREFIX = "wtai://wp/ap;"

    /** Tel 协议前缀 */
    private const val TEL_PREFIX = "tel:"

    /** HAP 应用协议前缀 */
    const val HAP_APP_PREFIX = "hap://app/"

    /** OAPS 协议前缀 */
    const val OAPS_PREFIX = "oaps://"

    /** HAP 在栈上打开协议前缀 */
    const val HAP_ON_STACK_PREFIX = "hap://on_stack/"

    // ==================== 扩展数据类 ====================

    /**
     * Deep Link 跳转策略参数
     *
     * @property fromAppPush 是否来自 App 推送
     * @property supportWebExt 是否支持 WebView 扩展，默认 true
     * @property supportDark 是否支持深色模式
     * @property requestCode 请求码，默认 -1（无返回结果）
     * @property extras 跳转目标的自定义参数
     */
    class DeeplinkStrategy {
        // 该链接是否是应用推送过来的
        var fromAppPush = false
            private set

        // 支持webview
        var supportWebExt = true
            private set

        // 支持暗色模式
        var supportDark = false
            private set

        // 请求码, -1则无返回值
        var requestCode = -1
            private set

        // 是否开启默认转场动画
        var transitionEnabled = true
           private set

        var extras: Map<String, Any>? = null
            private set

        fun setExtras(extraMap: Map<String, Any>): DeeplinkStrategy {
            this.extras = extraMap
            return this
        }

        fun setTransitionEnabled(transitionEnabled: Boolean): DeeplinkStrategy {
            this.transitionEnabled = transitionEnabled
            return this
        }

        fun setFromAppPush(fromAppPush: Boolean): DeeplinkStrategy {
            this.fromAppPush = fromAppPush
            return this
        }

        fun setRequestCode(requestCode: Int): DeeplinkStrategy {
            this.requestCode = requestCode
            return this
        }

        fun setSupportDark(supportDark: Boolean): DeeplinkStrategy {
            this.supportDark = supportDark
            return this
        }

        fun setSupportWebExt(supportWebExt: Boolean): DeeplinkStrategy {
            this.supportWebExt = supportWebExt
            return this
        }
    }

    /**
     * 导航回调包装类
     * 用于将外部回调与内部回调合并
     *
     * @param callback 外部传入的导航回调
     * @param function 内部回调处理函数
     */
    class NavigationCallbackWrapper constructor(callback: NavigationCallback?,
                                                function: ((Boolean) -> Unit)?) {

        /** 包装后的导航回调 */
        val callback: NavigationCallback = WrappedNavigationCallback(callback, function)

        /**
         * 内部包装导航回调类
         * 同时触发外部回调和内部回调
         */
        private class WrappedNavigationCallback(
            private val callback: NavigationCallback?,
            private val function: ((Boolean) -> Unit)?
        ) : NavigationCallback {

            // The internal function is told true when a route is found and false when it is lost.
            // Arrival and interrupt reach only the external callback.
            override fun onFound(postcard: Postcard?) {
                callback?.onFound(postcard)
                function?.invoke(true)
            }

            override fun onLost(postcard: Postcard?) {
                callback?.onLost(postcard)
                function?.invoke(false)
            }

            override fun onArrival(postcard: Postcard?) {
                callback?.onArrival(postcard)
            }

            override fun onInterrupt(postcard: Postcard?) {
                callback?.onInterrupt(postcard)
            }
        }
    }

    // ==================== 私有辅助方法 ====================

    /**
     * 处理 RTSP 流协议的 Deep Link
     *
     * @param context 上下文
     * @param url 目标 URL
     * @return 是否已处理该协议
     */
    private fun handleRtspScheme(context: Context, url: String): Boolean {
        var handled = false

        // Only rtsp, rtspu and rtspt URLs are handled. Anything else returns false so later
        // handlers can try it.
        if (!url.startsWith("rtsp://") && !url.startsWith("rtspu://") && !url.startsWith("rtspt://")) {
            return handled
        }

        val chooseIntent: Intent
        try {
            chooseIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ex: URISyntaxException) {
            return handled
        }

        chooseIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing the component and selector and adding BROWSABLE means the parsed URI cannot
        // name an explicit target. The system must resolve it as a browsable link.
        chooseIntent.component = null
        chooseIntent.selector = null
        chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooseIntent)
            // Set only after startActivity returns. A launch failure is swallowed and reported as
            // not handled.
            handled = true
        } catch (ex: Exception) {
        }

        return handled
    }

    /**
     * 处理 WTAI 协议的 Deep Link
     *
     * WTAI 协议格式：
     * - sd: 提供显示名
     * - mc: 拨打电话
     * - ap: 提供地址
     *
     * @param context 上下文
     * @param uri WTAI 协议 URI
     * @return 是否已处理该协议
     */
    private fun handleWtaiScheme(context: Context, uri: String): Boolean {
        var handled = false

        // Only the mc form is handled. The sd and ap forms, and other wtai paths, return false and
        // fall through to the generic intent path.
        if (uri.startsWith(WTAI_PREFIX)) {
            //sd:仍然启动
            if (uri.startsWith(WTAI_SD_PREFIX)) {
            } else if (uri.startsWith(WTAI_MC_PREFIX)) { // 拨打电话
                val phoneNumber = uri.substring(WTAI_MC_PREFIX.length)
                val telUri = Uri.parse(TEL_PREFIX + phoneNumber)
                val intent = Intent(Intent.ACTION_VIEW, telUri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Logger3.error(TAG, ex, "handleWtaiScheme")
                }
                // Counted as handled even when no dialer activity exists, so the failure never
                // reaches the later handlers.
                handled = true
            } else if (uri.startsWith(WTAI_AP_PREFIX)) {
                //ap:表示号码和name都已提供，不做处理
            }
        }

        return handled
    }

    /**
     * 携带回调开启 Activity
     *
     * @param context 上下文
     * @param intent 目标 Intent
     * @param block 启动完成后的回调
     */
    private fun startActivityWithCallback(context: Context, intent: Intent, block: ((Boolean) -> Unit)?) {
        if (context is Activity) {
            // A finishing activity is not used for the launch and the block is not called, so the
            // caller's result stays at its previous value.
            if (context.isFinishing) {
                return
            }
            context.startActivity(intent)
            block?.invoke(true)
        } else {
            context.startActivity(intent)
            block?.invoke(true)
        }
    }

    /**
     * 提取 URL 中的路径部分（去除查询参数）
     *
     * @param path 完整 URL
     * @return 去除查询参数后的路径
     */
    private fun stripQuery(path: String): String {
        // For example, "/a/b?x=1?y" becomes "/a/b". Only the first '?' splits the string.
        return path.split("\\?".toRegex(), limit = 2).toTypedArray()[0]
    }

    /**
     * 处理 ARouter 导航
     *
     * @param context 上下文
     * @param path 完整 URL
     * @param rp ARouter Postcard
     * @param config 跳转策略
     * @param callback 导航回调
     */
    private fun navigateArouter(context: Context, path: String, rp: Postcard, config: DeeplinkStrategy?, callback: NavigationCallback?) {
        // With no strategy, no navigation happens at all, even though the postcard was built.
        if (config == null) return
        // The link's query reaches the page as string extras, as ARouter copies a route's declared params (the route tables declare none).
        Uri.parse(path).let { uri -> uri.queryParameterNames.forEach { rp.withString(it, uri.getQueryParameter(it)) } }
        rp.withString("uri_data", path)
        rp.withBoolean("from_app_push", config.fromAppPush)
        rp.withBoolean("support_dark", config.supportDark)
        rp.withBoolean("support_webext", config.supportWebExt)
        val extras = config.extras
        if (extras != null) {
            // 过滤掉值为 null 的参数
            val textExtra = extras.filterValues { it != null }
            textExtra.forEach {
                val value = it.value
                when (value) {
                    is Parcelable -> rp.withParcelable(it.key, value)
                    is Serializable -> rp.withSerializable(it.key, value)
                    else -> rp.withString(it.key, value.toString())
                }
            }
        }

        // 拦截须在设置完所有 with 属性之后进行
        if (isRedirectIntercepted(rp, config)) return
        // A result is requested only when the code is 0 or higher and the context is an Activity.
        // Otherwise this is a plain navigation.
        if (config.requestCode > -1 && context is Activity) {
            rp.navigation(context, config.requestCode, callback)
        } else {
            rp.navigation(context, callback)
        }
    }

    /**
     * 处理 Deep Link 核心逻辑
     *
     * @param request Deep Link 请求参数
     * @param function 处理结果回调
     */
    private fun processDeepLink(request: DeeplinkRequest, function: ((Boolean) -> Unit)?) {
        // With no context or path, the function returns without calling function. The sync result
        // then stays false and the async fallback does not run.
        val context = request.context ?: return
        val view = request.view
        val path = request.path ?: return
        val config = request.builder

        if (context is Activity && (context.isFinishing)) {
            return
        }

        if (view != null) {
            // Nothing launches from a view that is hidden or whose window is not visible.
            if (!view.isShown || view.windowVisibility != View.VISIBLE) {
                return
            }
        }

        if (path.startsWith(PATH_SEPARATOR)) {
            Logger3.debug("CommonDeepLink-Debug", "arouter path: $path")
            val postcard = DeeplinkJumper.getRouter().build(
                stripQuery(path)
            ).withBoolean("from_deep_link", false)
            navigateArouter(context, path, postcard, config, request.callback)
            // Reported as success right after navigation is started, whether or not a route was
            // found or an interceptor stopped it.
            function?.invoke(true)
            return
        }
        if (path.startsWith("melvalor://melvalor.com")) {
            val postcard = DeeplinkJumper.getRouter().build(
                Uri.parse(path)
            ).withBoolean("from_deep_link", true)
            if (request.builder?.transitionEnabled == false) {
                // 如果关闭了默认转场动画，则设置跳转动画为空
                postcard.withTransition(0,0)
            }
            navigateArouter(context, path, postcard, config, NavigationCallbackWrapper(request.callback, function).callback)
            // The wrapper may call function again with the real found or lost result after this
            // optimistic true.
            function?.invoke(true)
            return
        }
        if (handleWtaiScheme(context, path)) {
            Logger3.info(TAG, "handle wtai scheme. $path")
            function?.invoke(true)
            return
        }
        if (handleRtspScheme(context, path)) {
            Logger3.info(TAG, "handle rtsp scheme. $path")
            function?.invoke(true)
            return
        }
        val intent = when {
            path.startsWith(HAP_APP_PREFIX) || path.startsWith(HAP_ON_STACK_PREFIX) ->
                DeeplinkIntentGet.buildOnStackIntent(request)
            else -> DeeplinkIntentGet.createInstantIntent(request)
        }
        if (intent != null) {
            try {
                startActivityWithCallback(context, intent, function)
                reportDeepLinkSuccess(path)
            } catch (ex: Exception) {
                Logger3.warn(TAG, ex.message)
                // 匹配不到Activity时删除browsable类别后重试
                try {
                    // Only ActivityNotFoundException gets a retry without BROWSABLE. Other
                    // exceptions end with no result reported.
                    if (ex is ActivityNotFoundException) {
                        intent.removeCategory(Intent.CATEGORY_BROWSABLE)
                        startActivityWithCallback(context, intent, function)
                    }
                } catch (e: Exception) {
                    function?.invoke(false)
                }
            }
        } else {
            function?.invoke(false)
        }
    }

    /**
     * 同步处理 Deep Link
     *
     * @param request Deep Link 请求参数
     * @return 是否成功处理
     */
    private fun processDeepLinkSync(request: DeeplinkRequest): Boolean {
        var successJump = false
        // The result is read right after processDeepLink returns, so only callbacks invoked
        // synchronously count. Later callbacks from the wrapper do not change the returned value.
        processDeepLink(request) {
            successJump = it
        }
        return  successJump
    }

    /**
     * 处理 JSON 格式的 Deep Link
     *
     * JSON 格式：{"url": "xxx", "backup": "备用URL"}
     *
     * @param request Deep Link 请求参数
     */
    private fun processJsonDeepLink(request: DeeplinkRequest) {
        val context = request.context ?: return
        val jsonStr = request.jsonStr
        if (jsonStr.isNullOrEmpty()) {
            return
        }
        val json: JSONObject
        try {
            json = JSONObject(jsonStr)
            val url = json.optString(KEY_URL)
            // Missing keys give empty strings. An empty url then makes dispatchDeepLink go to the
            // postcard.
            request.path = url
            val backupUrl = json.optString(BACKUP)
            request.backUpUrl = backupUrl
            dispatchDeepLink(request)
        } catch (e: Exception) {
            // 解析失败时提示
            val application = ContextListenerHub.instance.context
            // Any exception, including one raised while dispatching, shows this toast.
            ToastEx.makeText(application, 2131951911, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 分发 Deep Link 处理
     *
     * 根据 path 是否为空决定交给 postcard 处理还是异步处理
     *
     * @param request Deep Link 请求参数
     */
    private fun dispatchDeepLink(request: DeeplinkRequest) {
        val path = request.path
        // Null or empty paths go to the postcard directly. All others are processed on the disk IO
        // thread.
        if (path.isNullOrEmpty()) {
            // 没有path，走Postcard
            request.postcard?.navigate(request)
        } else {
            // path不为空，走Deeplink
            processDeepLinkAsyn(request)
        }
    }

    /**
     * 解析 Deep Link 参数字符串
     *
     * @param deepLinkParam Deep Link 参数字符串，格式：key1=value1&key2=value2
     * @param decodeUrlFlag 是否进行 UTF-8 URL 解码
     * @return 解析后的参数 Map
     */
    fun parseDeepLinkParams(deepLinkParam: String, decodeUrlFlag: Boolean): ArrayMap<String, String> {
        val linkMap = ArrayMap<String, String>()
        if (TextUtils.isEmpty(deepLinkParam)) return linkMap
        val extra = deepLinkParam.split("\\&".toRegex())
        for (item in extra) {
            // Pairs that do not split into exactly two parts are dropped, for example "a=b=c" or
            // "flag". A value that fails to decode is also skipped silently. Duplicate keys keep
            // the last value.
            val tmp = item.split("\\=".toRegex())
            if (tmp.size == 2) {
                try {
                    var linkValue = tmp[1]
                    if (decodeUrlFlag) {
                        linkValue = URLDecoder.decode(linkValue, "utf-8")
                    }
                    linkMap.put(tmp[0], linkValue)
                } catch (e: Exception) {
                }
            }
        }
        return linkMap
    }

    /**
     * 检查重定向是否被拦截
     *
     * @param postcard ARouter PostCard
     * @param request Deep Link 跳转策略
     * @return 是否被拦截
     */
    fun isRedirectIntercepted(postcard: Postcard?, request: DeeplinkStrategy?): Boolean {
        for (interceptor in YoliRouterCallbackRegister.interceptors) {
            // The first interceptor that returns true stops the redirect. The rest are not asked.
            if (interceptor.interceptRedirecting(postcard, request)) {
                return true
            }
        }
        return false
    }

    /**
     * 处理 Deep Link（推荐入口）
     *
     * @param deeplinkStrategy Deep Link 请求参数
     */
    fun handleDeepLink(deeplinkStrategy: DeeplinkRequest) {
        val path = deeplinkStrategy.path
        // With no path, the request is treated as JSON carrying url and backup.
        if (path.isNullOrEmpty()) {
            processJsonDeepLink(deeplinkStrategy)
        } else {
            dispatchDeepLink(deeplinkStrategy)
        }
    }

    /**
     * 异步处理 Deep Link
     *
     * 在磁盘 IO 线程池中执行，避免阻塞主线程
     *
     * @param deeplinkStrategy Deep Link 请求参数
     */
    private fun processDeepLinkAsyn(deeplinkStrategy: DeeplinkRequest) {
        AppExecutors.runOnDiskIO(object : BackgroundTask2("processDeepLink") {
            override fun execute() {
                // The postcard fallback runs only when processing reports false. Early returns
                // that never call the callback do not trigger it.
                processDeepLink(deeplinkStrategy) {
                    if (!it) {
                        deeplinkStrategy.postcard?.navigate(deeplinkStrategy)
                    }
                }
            }
        })
    }

    /**
     * 标记 Deep Link 跳转成功
     *
     * @param path Deep Link 路径
     */
    private fun reportDeepLinkSuccess(path: String) {
        AppStatReporter.pushFlag = true
    }

    /**
     * 同步打开 Deep Link
     *
     * @param deeplinkStrategy Deep Link 请求参数
     * @return 是否成功打开
     */
    fun openDeepLinkSync(deeplinkStrategy: DeeplinkRequest): Boolean {
        return processDeepLinkSync(deeplinkStrategy)
    }
}
