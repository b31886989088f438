package com.dalreren.perftest

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy

/**
 * JS API object "TaskCenter" bound into the web view for the welfare task centre pages.
 */
class TaskCenterJsApi(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    override fun getJsName(): String = NAME

    companion object {
        const val NAME = "TaskCenter"
    }
}
