/*
 * Checks a JS API call against a whitelist using the URL and the name's first dot segment, e.g.
 * "a.b" gives "a".
 */
package com.dalreren.perftest

class SfWhiteListAuth : RequestFactory {
    private val TAG: String? = SfWhiteListAuth::class.java.simpleName
    override fun createRequest(url: String, fullApiName: String): ResultCode {
        Logger3.log(TAG, "[SFWhiteListAuth]start auth")
       return JsApiAuthManager.checkSfWhiteList(url, fullApiName.split(".")[0])
    }
}
