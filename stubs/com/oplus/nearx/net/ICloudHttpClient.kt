// Stand-in for the cloud-config SDK's HTTP client interface (com.oplus.nearx.net.ICloudHttpClient),
// which no registry serves: what the app plugs in to send the SDK's requests (a: send one, answer
// with the server's response; IOException when it can't be sent).
package com.oplus.nearx.net

import com.dalreren.perftest.HttpRequest
import com.dalreren.perftest.HttpResponse
import java.io.IOException

interface ICloudHttpClient {
    @Throws(IOException::class)
    fun a(request: HttpRequest): HttpResponse
}
