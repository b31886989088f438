/*
 * Base for a web view's script bridge: API objects are gathered with addApi, then startProxy
 * registers them with one lazily built JsInjection and injects it, and destroyProxy clears them
 * and releases the bridge. The URL form of startProxy first decides, from the JsApiConfig switch,
 * a fixed list of ad hosts and a configured host whitelist, whether the bridge is opened at all.
 * Subclasses supply the web view actions (reload and evaluateJavascript) and containerView.
 */
package com.heytap.mid_kit.common.jsapi

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import android.webkit.ValueCallback
import com.heytap.unified.jsapi_framework.core.JsInjection
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.JsApiConfig
import com.dalreren.perftest.JsApiProxyHost
import com.dalreren.perftest.Logger3

abstract class BaseJsApiProxy : JsApiProxyHost {
    companion object {
        const val TAG = "JsApiProxy"

        /**
         * Hosts listed here, together with the test list below, make needOpenProxy refuse to open
         * the bridge, matched by exact host string.
         */
        val BIZ_AD_DOMAINS: ArrayList<String> = arrayListOf(
            // prod
            "promo-cdn.alpha.example",
            "promo-cdn.beta.example",
            "promo.gamma.example",
            "portal.delta.example",
            "portal.epsilon.example"
        )
        val BIZ_AD_TEST_DOMAINS: ArrayList<String> = arrayListOf(
            // test
            "promo-cdn-staging.zeta.example"
        )
    }

    fun getWebViewContext(): Context {
        // A MutableContextWrapper is unwrapped to its base context; otherwise the container's own
        // context is used, and with no container the application context from ConfigProvider.
        return containerView?.let {
            it.context as? MutableContextWrapper
        }?.baseContext ?: containerView?.context ?: ConfigProvider.getInstance().getContext()
    }

    private val mJsBridge: JsInjection by lazy {
        JsInjection(this)
    }

    /**
     * A LinkedHashSet is used, so objects reach the bridge in the order they were added and adding
     * the same object twice registers it once.
     */
    private var mApiObjSet: HashSet<Any>? = null

    private var mHasStartProxy = false

    private fun addApiObj(obj: Any) {
        if (mApiObjSet == null) {
            mApiObjSet = LinkedHashSet()
        }

        mApiObjSet?.add(obj)
    }

    open fun removeJavascriptInterface(obj: String) {

    }

    /**
     * 依次添加Api类
     *
     * @param obj
     */
    fun addApi(obj: Any?): BaseJsApiProxy {
        obj?.let { addApiObj(it) }
        return this
    }

    fun addApi(vararg objects: Any): BaseJsApiProxy {
        for (obj in objects) {
            addApiObj(obj)
        }
        return this
    }

    fun isCurrentStartProxy(): Boolean {
        return this.mHasStartProxy
    }

    /**
     * 开启Proxy
     */
    fun startProxy(open: Boolean = true): BaseJsApiProxy {
        // Passing false leaves the bridge untouched and mHasStartProxy false, so destroyProxy will
        // not release it.
        if (open) {
            mApiObjSet?.forEach {
                mJsBridge.addObjects(it)
            }
            mJsBridge.inject()
            mHasStartProxy = true
        }
        return this
    }

    fun startProxy(url: String?): BaseJsApiProxy {
        // An empty or unparsable URL still opens the bridge, as long as the global switch is on.
        return startProxy(needOpenProxy(url))
    }

    /**
     * 如果jsapi未开启、webview加载的是 广告业务 或 域名 在jsApiConfig指定的urlWhiteSet中
     * 那么关闭当前jsapi proxy
     */
    private fun needOpenProxy(url: String?): Boolean {
        // The checks run in order: global switch off wins, then an empty host opens, then ad hosts
        // and whitelisted hosts close. So a whitelisted host closes the bridge even though the
        // switch is on.
        if (!JsApiConfig.DEFAULT.current().isJsApiOpen()) {
            Logger3.log(TAG, "needOpenProxy openJsApi : false")
            return false
        }
        val host = JsApiHelper.getUrlHost(url)
        if (host.isNullOrEmpty()) {
            return true
        }
        Logger3.log(TAG, "needOpenProxy host: $host")
        if (BIZ_AD_DOMAINS.contains(host) || BIZ_AD_TEST_DOMAINS.contains(host)) {
            return false
        }
        val urlWhitelistSet: Set<String>? = JsApiConfig.DEFAULT.current().getHostWhitelist()
        if (urlWhitelistSet != null && urlWhitelistSet.contains(host)) {
            return false
        }
        return true
    }

    /**
     * 注销遍历的Api类
     */
    fun destroyProxy() {
        mApiObjSet?.clear()
        // Release is called only after a start, which keeps the lazy bridge from being built just
        // to be released.
        if (mHasStartProxy) {
            mJsBridge.release()
        }
    }

    abstract fun reload()
    abstract fun evaluateJavascript(js: String, callback: ValueCallback<String>)
}
