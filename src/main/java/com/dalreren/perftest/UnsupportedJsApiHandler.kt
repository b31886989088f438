/*
 * Fallback JS API handler that answers every call through the callback with an unsupported
 * response.
 */
package com.dalreren.perftest

import com.heytap.webpro.jsapi.JsApiResponse

class UnsupportedJsApiHandler : JsApiHandler {
    override fun execute(
            fragment: HostFragment?,
            apiArguments: JsApiArguments?,
            callback: JsApiCallback
        ) {
            JsApiResponse.invokeUnsupported(callback)
        }
}
