package com.dalreren.perftest

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy

/**
 * JS API object "User" bound into the web view for the user category (account state is answered by LoginJsApi).
 */
class UserJsApi(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    override fun getJsName(): String = NAME

    companion object {
        const val NAME = "User"
    }
}
