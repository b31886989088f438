/*
 * Captures NetWorkResponse<JsApiResult?> so Gson can rebuild stored permission JSON in
 * parseResponse.
 */
package com.dalreren.perftest

import com.google.gson.reflect.TypeToken
import com.heytap.unified.jsapi_permission.bean.JsApiResult
import com.heytap.unified.jsapi_permission.bean.NetWorkResponse

class ListResponseTypeToken : TypeToken<NetWorkResponse<JsApiResult?>>()
