package com.heytap.common.iinterface

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Sends the network SDK's own requests (cloud config and the like) and returns the answer.
 */
interface IRequestHandler {
    @Throws(IOException::class)
    fun doRequest(request: Request): Response
}
