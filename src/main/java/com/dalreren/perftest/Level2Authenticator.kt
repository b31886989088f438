package com.dalreren.perftest

class Level2Authenticator() : RequestFactory {
    private val tag = Level2Authenticator::class.java.simpleName
    /**
     * Builds no request: returns JsApiAuthManager's level-2 check for this API name and url.
     */
    override fun createRequest(url: String, fullApiName: String): ResultCode {
        Logger3.print(tag, "[Level2Auth]start auth")
        return JsApiAuthManager.checkLevel2Auth(fullApiName, url)
    }
}
