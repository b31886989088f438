/*
 * Keeps three settings from the "shortDramaWebControl" group: an ad-block JS waiting time, an
 * extra search keyword and an H5 pre-render switch. The fields start as null, initDefaults fills
 * them with constants, and loadWebConfig overwrites them from config on loadConfig and after each
 * update. Each getter falls back to the same constant with ?:, so callers get a value even before
 * any of these has run.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * Web配置管理类
 */
object ShortDramaWebConfigManager : GroupConfigManager() {

    /** The object itself, as callers read `ShortDramaWebConfigManager.instance`. */
    @JvmField
    val instance: ShortDramaWebConfigManager = this

    private const val TAG = "ShortDramaWebConfigManager"

    private const val WEB_CONTROL = "shortDramaWebControl"

    private const val DEFAULT_ADBLOCK_JS_MAX_WAITING_TIME = 2000L

    // 短剧页面额外搜索关键字默认值
    private const val DEFAULT_WEB_BING_EXTRA_SEARCH_KEY = "短剧免费"

    private const val ADBLOCK_JS_MAX_WAITING_TIME = "adBlockJsMaxWaitingTime"
    private const val WEB_BING_EXTRA_SEARCH_KEY = "webBingExtraSearchKey"

    // H5预渲染配置
    private const val WEB_PRE_RENDER_ENABLE = "webPreRenderEnable"
    /**
     * Pre-rendering defaults to on.
     */
    private const val DEFAULT_WEB_PRE_RENDER_ENABLE = true

    // ==========================================
    //  运行时状态变量
    // ==========================================
    private var adBlockJsMaxWaitingTime: Long? = null
    private var webBingExtraSearchKey: String? = null

    //短剧页面H5预渲染配置
    private var webPreRenderEnable: Boolean? = null
    /**
     * Sets the same constants the getters fall back to, so a null field and an initialized field
     * read the same.
     */
    override fun initDefaults() {
        //初始化赋值 给字段兜底
        adBlockJsMaxWaitingTime = DEFAULT_ADBLOCK_JS_MAX_WAITING_TIME
        webBingExtraSearchKey = DEFAULT_WEB_BING_EXTRA_SEARCH_KEY
        webPreRenderEnable = DEFAULT_WEB_PRE_RENDER_ENABLE
    }

    override fun loadConfig() {
        loadWebConfig()
    }

    /**
     * Unlike ShortDramaConfigManager, this object has no init block, so loadConfig and this method
     * are the only callers of loadWebConfig.
     */
    override fun onConfigUpdated(sceneTips: MutableList<String>?) {
        super.onConfigUpdated(sceneTips)
        loadWebConfig()
    }

    private fun loadWebConfig() {
        val ctrl = getJSONObject(WEB_CONTROL)
        ShortDramaLogger.i(TAG, "config = $ctrl")
        adBlockJsMaxWaitingTime = getLongFrom(
            ADBLOCK_JS_MAX_WAITING_TIME,
            ctrl,
            DEFAULT_ADBLOCK_JS_MAX_WAITING_TIME
        )
        webBingExtraSearchKey = getStringFromOrDefault(
            WEB_BING_EXTRA_SEARCH_KEY, ctrl, DEFAULT_WEB_BING_EXTRA_SEARCH_KEY
        )
        webPreRenderEnable = getBooleanFrom(
            WEB_PRE_RENDER_ENABLE,
            ctrl,
            DEFAULT_WEB_PRE_RENDER_ENABLE
        )
    }

    /**
     * The ?: fallback only applies while the field is still null, that is, before initDefaults or
     * loadWebConfig has assigned it.
     */
    fun getAdBlockJsMaxWaitingTime() = adBlockJsMaxWaitingTime ?: DEFAULT_ADBLOCK_JS_MAX_WAITING_TIME

    fun getWebBingExtraSearchKey() = webBingExtraSearchKey ?: DEFAULT_WEB_BING_EXTRA_SEARCH_KEY



    /**
     * Returns true by default whenever the field is null.
     */
    fun isWebPreRenderEnable() = webPreRenderEnable ?: DEFAULT_WEB_PRE_RENDER_ENABLE

}
