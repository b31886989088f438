/*
 * Exposes a small JavaScript bridge to a WebView: each @JavascriptInterface method logs the call
 * and, apart from getScreenWidth and log, hands the real work to an executor. Touch simulation,
 * closing the loading view and deeplink navigation are posted to the main thread, while stat
 * events are parsed on the disk IO executor. JavaScript calls arrive on a WebView background
 * thread, not the UI thread, which is why the view work is posted. The host sets moduleParams and
 * closeLoadingListener, which are later read from those executor threads.
 */
package com.melvalor.drama.widget

import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.navigate
import com.dalreren.perftest.toMap

open class WebDramaCommonJS(private val webView: WebView) {

    /**
     * Read on the disk IO thread by statEventInner and merged into a stat event only when that
     * event carries a non-empty extra map; null skips that merge.
     */
    var moduleParams: ModuleParams? = null

    private val logTag = "WebDramaJsInterface"

    /**
     * Invoked on the main thread by closeLoadingInner; while it is null, closeLoading from
     * JavaScript has no effect.
     */
    var closeLoadingListener: CloseLoadingListener? = null

    @JavascriptInterface
    fun getScreenWidth(): Int {
        ShortDramaLogger.e(logTag) { "getScreenWith:" }
        // Runs synchronously on the bridge thread and returns the value straight to the calling
        // script.
        val context = ContextListenerHub.getInstance().appContext
        return com.heytap.browser.tools.util.ScreenUtils.getScreenWidth(context)
    }

    @JavascriptInterface
    fun performClick(x: String, y: String) {
        ShortDramaLogger.e(logTag) { "performClick:x=$x,y=$y" }
        AppExecutors.mainThread().execute {
            performClickInner(x, y)
        }
    }

    @JavascriptInterface
    fun statEvent(json: String) {
        Logger3.d(logTag, "statEvent: $json")
        AppExecutors.diskIO().execute {
            statEventInner(json)
        }
    }

    @JavascriptInterface
    fun closeLoading() {
        ShortDramaLogger.e(logTag) { "closeLoading" }
        AppExecutors.mainThread().execute {
            closeLoadingInner()
        }
    }

    @JavascriptInterface
    fun openDeeplink(deepLink: String?) {
        ShortDramaLogger.e(logTag) { "openDeeplink:$deepLink" }
        AppExecutors.mainThread().execute {
            openDeeplinkInner(deepLink)
        }
    }

    //--- Private ---
    private fun closeLoadingInner() {
        closeLoadingListener?.onCloseLoading()
    }

    /**
     * x and y arrive as strings from JavaScript, so toFloat throws on input such as "12px";
     * runCatching silently drops that and any failure getting the provider. The tap is only sent
     * while the app service reports foreground.
     */
    private fun performClickInner(x: String, y: String) {
        runCatching {
            val appService = ProviderRegistry.getProvider(IAppService::class.java)
            if (appService.isForeground()) {
                dispatchTap(webView, x.toFloat(), y.toFloat())
            }
        }
    }

    // Simulates a tap by sending a down and an up event at the same point
    private fun dispatchTap(webView: WebView, x: Float, y: Float) {
        // Both events use the same down time and event time, so the tap has zero duration. They
        // are recycled only after dispatch and must not be touched afterwards.
        val downTime = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0)
        webView.dispatchTouchEvent(down)
        webView.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
    }

    private fun openDeeplinkInner(deepLink: String?) {
        // A null deeplink from the script is ignored.
        if (deepLink != null) {
            navigate(deepLink, webView.context)
        }
    }

    /**
     * Expects JSON such as {"statId":"s","category":"c","extra":{...}}. A missing statId or
     * category returns without committing, and any parse exception is logged with nothing
     * committed.
     */
    private fun statEventInner(content: String) {
        if (TextUtils.isEmpty(content)) {
            Logger3.w(logTag, "statEvent empty")
            return
        }
        try {
            val eventJson = JSON.parseObject(content)
            val statId = eventJson.getString("statId")
            val category = eventJson.getString("category")
            val extraContent = eventJson.getString("extra")
            if (TextUtils.isEmpty(statId) || TextUtils.isEmpty(category)) {
                return
            }
            val event = ModelStatBuilder.create(category, statId)
                .setEventId(statId)
            if (!TextUtils.isEmpty(extraContent)) {
                // If extra is not a JSON object, for example an array, the cast yields null and
                // only the base event is committed.
                val extra = JSON.parse(extraContent) as? Map<*, *>
                if (extra != null && extra.isNotEmpty()) {
                    val params = hashMapOf<String, String>()
                    for (key in extra.keys) {
                        val v = extra[key]
                        // Values become strings and null becomes an empty string, so
                        // {"a":1,"b":null} gives a="1" and b="".
                        params[key.toString()] = v?.toString() ?: ""
                    }
                    // Page params are added only when the event has no pageID yet. Then come
                    // module params, and the script's extra params are put last.
                    if (!event.getParams().containsKey("pageID")) {
                        val pageData = PageDataProvider.instance.getCurrentPageData()
                        if (pageData != null) {
                            val pageParams = pageData.pageParams
                            if (pageParams != null) event.putParams(pageParams.toMap())
                        }
                    }
                    val moduleParams = this.moduleParams
                    if (moduleParams != null) event.putParams(moduleParams.toMap())

                    event.putParams(params)
                }
            }
            // Committed even when extra is absent or empty, just without the page, module or extra
            // params.
            event.commitShortDrama()
        } catch (e: Exception) {
            Logger3.error(logTag, e.message)
        }
    }

    //-- 设置关闭接口
    interface CloseLoadingListener {
        fun onCloseLoading()
    }

    @JavascriptInterface
    fun log(tag: String?, message: String?) {
        // Uses the tag supplied by the script, falling back to logTag when it is null.
        ShortDramaLogger.e(tag ?: logTag) { "log:$message" }
    }

}
