/*
 * Declares the executor for the JS API method open and adds no members to its base executor.
 */
package com.dalreren.perftest

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor

@JsApi(method = "open")
class OpenJsApiExecutor: BaseJsApiExecutor() {

}
