package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.nearx.cloudconfig.api.IHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The cloud-config controller's HTTP client: its requests go through the center's request handler.
 */
class CloudClient(private val requestHandler: IRequestHandler) : IHttpClient {
    override fun sendRequest(request: Request): Response = requestHandler.doRequest(request)
}
