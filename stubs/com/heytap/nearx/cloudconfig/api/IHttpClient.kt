// Stand-in for the NearX cloud-config SDK's HTTP hook (com.heytap.nearx.cloudconfig.api), which no
// registry serves: the client the controller sends its requests through.
package com.heytap.nearx.cloudconfig.api

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

interface IHttpClient {
    @Throws(IOException::class)
    fun sendRequest(request: Request): Response
}
