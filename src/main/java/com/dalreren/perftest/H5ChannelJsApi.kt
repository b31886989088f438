package com.dalreren.perftest

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy

/**
 * JS API object "H5Channel" bound into the web view for the H5 channel tab pages.
 */
class H5ChannelJsApi(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    override fun getJsName(): String = NAME

    companion object {
        const val NAME = "H5Channel"
    }
}
