/*
 * OkHttp interceptor that logs each request URL at debug level and proceeds with the request. It
 * then logs the remote IP of the connection's route and returns the response unchanged.
 */
package com.dalreren.perftest

import okhttp3.Interceptor
import okhttp3.Response

class StatePlayRealIpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        Logger3.debug(TAG, "%s", req.url())
        val res = chain.proceed(req)
        val ip: String?
        val hostName: String?
        val connection = chain.connection()
        // chain.connection() is null for application interceptors, and in that case IP1 is logged
        // as null.
        if (connection != null) {
            ip = connection.route()?.socketAddress()?.address?.hostAddress
            hostName = connection.route()?.socketAddress()?.address?.hostName
        } else {
            ip = null
            hostName = null
        }
        Logger3.info(TAG, "IP1 = " + ip)
        return res
    }

    companion object {
        private const val TAG = "StatePlayRealIpInterceptor"
    }
}
