/*
 * Links native code with a welfare/task page in both directions. Native code calls
 * refreshPageData2 and syncPlayTime to run page functions, and the page calls closeDialog,
 * collectSuccess and getViewDuration. Each refreshPageData2 arms a 2000 ms timeout on a
 * main-looper handler that logs an error and sends a "half_welfare_error" statistic. The
 * evaluateJavascript result callback cancels that timeout if it arrives first. Page callbacks are
 * forwarded to the listener given to setListener and are ignored until one is set.
 */
package com.heytap.yoli.h5.jsinterface

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.heytap.yoli.commoninterface.welfare.connector.IWelfareServiceProvider
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.pageParamsToMap
import java.util.Locale
import java.util.UUID

class TaskJsInterface(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    companion object {
        private const val JS_NAME = "TaskJsInterface"
        private const val TAG = "TaskJsInterface"
        private const val REFRESH_TIMEOUT_MS = 2000L
    }

    private var listener: Listener? = null
    private var pageParams: PageParams? = null
    /**
     * Hold the values of the last refresh; reportWelfareError reads them, so each timeout reloads
     * its own values just before reporting.
     */
    private var requestKey: String = ""

    private val mainHandler = Handler(Looper.getMainLooper())
    private val callbackRunnable: () -> Unit = {
        ShortDramaLogger.logErrorMsg(TAG, "refreshPageData error")
        reportWelfareError()
    }

    private fun reportWelfareError() {
        ModelStatBuilder.create("techMonitor", "half_welfare_error")
            .putParams(pageParamsToMap(pageParams))
            .putString("request_key", requestKey)
            .commitShortDrama()
    }

    fun refreshPageData2(
        pageParams: PageParams?,
        refreshType: Int,
    ) {
        val requestKey = UUID.randomUUID().toString()
        this.requestKey = requestKey
        this.pageParams = pageParams
        ShortDramaLogger.logInfoMsg(TAG, "refreshPageData start uuid:$requestKey pageId:${pageParams?.pageID}")

        // Each call captures its own key and params, so a timeout that fires after a newer refresh
        // still reports the request it belongs to.
        val timeout = Runnable {
            this@TaskJsInterface.requestKey = requestKey
            this@TaskJsInterface.pageParams = pageParams
            callbackRunnable()
        }
        mainHandler.postDelayed(timeout, REFRESH_TIMEOUT_MS)
        // For example, pageID 12, refreshType 1 and a UUID give
        // javascript:refreshPageData('12',1,'<uuid>'). A null pageParams puts 'null' in the first
        // argument.
        val url = String.format(
            Locale.CHINA,
            "javascript:refreshPageData('%s',%s,'%s')",
            pageParams?.pageID,
            refreshType,
            requestKey
        )
        // Only this call's timeout is removed, so overlapping refreshes each keep their own timer.
        // A result arriving after 2000 ms still gets logged, but the error has already been
        // reported.
        mJsApiProxy.evaluateJavascript(
            url
        ) { value ->
            mainHandler.removeCallbacks(timeout)
            ShortDramaLogger.logInfoMsg(TAG, "refreshPageData result:$value")
        }
    }

    fun syncPlayTime(playTime: Long) {
        val url = String.format(Locale.CHINA, "javascript:syncDramaPlayTimeFinished(%s)", playTime)
        mJsApiProxy.evaluateJavascript(url)
    }

    /**
     * 关闭dialog
     */
    @JavascriptInterface
    @UnifiedJsApi(category = JS_NAME, name = "closeDialog")
    fun closeDialog() {
        listener?.onCloseDialog()
    }

    @JavascriptInterface
    @UnifiedJsApi(category = JS_NAME, name = "collectSuccess")
    fun collectSuccess(pageId: Int) {
        listener?.onCollectSuccess(pageId)
    }

    /**
     * 取消超时
     */
    fun cancelTimeout() {
        // Clears every pending timeout on this handler, not just the latest one, so no refresh
        // made so far can report an error afterwards.
        mainHandler.removeCallbacksAndMessages(null)
    }

    interface Listener {
        fun onCloseDialog()
        fun onCollectSuccess(pageId: Int)
    }

    override fun getJsName(): String {
        return JS_NAME
    }

    @JavascriptInterface
    @UnifiedJsApi(category = JS_NAME, name = "getViewDuration")
    fun getViewDuration(): Long {
        // Looked up on each call, so the page always gets the provider's current welfare total as
        // a number.
        val welfareServiceProvider =
            ProviderRegistry.getProvider(IWelfareServiceProvider::class.java)
        return welfareServiceProvider.getWelfareTotal()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
