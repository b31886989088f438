/*
 * An OkHttp interceptor that reports each request's outcome to the HttpDns component as a success
 * or failure for the host, port and target IP used. Responses are judged by status code. Connect
 * and timeout failures are marked failed and then rethrown, so callers still see the original
 * exception.
 */
package com.dalreren.perftest

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.core.HeyCenter
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException

class SpecialConnectionStub constructor(val heyCenter: HeyCenter?) : Interceptor {

    private fun checkResponseCode(request: Request, response: Response) {
        //响应码处理
        //1、如果返回码是399，则标记该ip不可用
        //2、如果返回码是501、502、503或者504，则标记该ip不可用
        val codeSuccess = when (response.code()) {
            // For example, a 503 marks the IP failed, while a 404 or a 500 counts as success
            // because only these codes are listed.
            399, 501, 502, 503, 504 -> false
            else -> true
        }
        markDnsResult(request, "rsp code ${response.code()}", codeSuccess)
    }

    /**
     * 标记dns是否连接成功
     */
    private fun markDnsResult(request: Request, details: String, isSuccess: Boolean) {
        val device = heyCenter?.getComponent(IDevice::class.java)
        val requestAttachInfo = request.tag(RequestAttachInfo::class.java)
        val httpDns = heyCenter?.getComponent(HttpDns::class.java)
        // Nothing is recorded when the center or HttpDns is absent, or while the device reports no
        // network connection, so failures while offline do not count against an IP.
        if (device != null && device.isConnectNet() && httpDns != null) {
            val host = request.url().host()
            val port = request.url().port()
            // The target IP comes from the RequestAttachInfo tag on the request; without that tag
            // the default value is used.
            val ipAddr = requestAttachInfo?.targetIp().default()
            httpDns.markResponseResult(host, port, ipAddr, isSuccess, details)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        try {
            val response = chain.proceed(request)
            //对响应码进行处理
            checkResponseCode(request, response)
            return response
        } catch (e: ConnectException) {
            // 连接失败时标记该ip失败
            markDnsResult(request, "${e}".default(), false)
            throw e
        } catch (e: SocketTimeoutException) {
            //okhttp指定了超时时间，如果出现超时异常，默认为网络错误。
            heyCenter?.getLogger()?.v("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            markDnsResult(request, "${e}".default(), false)
            throw e
        } catch (e: RouteException) {
            //对ConnectException、SocketTimeoutException做单独处理
            val cause = e.cause
            // A route failure is marked only when it wraps a connect or timeout error; other
            // causes are rethrown unmarked.
            if (cause is ConnectException || cause is SocketTimeoutException) {
                markDnsResult(request, "${e}".default(), false)
            }
            throw e
        }
    }
}
