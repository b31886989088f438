package com.dalreren.perftest

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy

/**
 * JS API object "Common" bound into the web view; pageUrl is the page it was created for.
 */
class CommonJsApi(mJsApiProxy: BaseJsApiProxy, val pageUrl: String? = null) : JsApiBase(mJsApiProxy) {

    override fun getJsName(): String = NAME

    companion object {
        const val NAME = "Common"
    }
}
