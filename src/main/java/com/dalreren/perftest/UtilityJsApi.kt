package com.dalreren.perftest

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy

/**
 * JS API object "Utility" bound into the web view for the utility category of the H5 pages.
 */
class UtilityJsApi(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    override fun getJsName(): String = NAME

    companion object {
        const val NAME = "Utility"
    }
}
