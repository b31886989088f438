/*
 * Signs POST requests and sends them through HttpUtils on AppExecutor. Caller headers and common
 * headers are merged into a sorted map, and a value derived from the body is put under "body".
 * signParams then joins the whitelisted headers and that value into a key=value string, and its
 * signature replaces "body" as "msp-sign". postBytes signs the MD5 hex of the raw bytes. postJson
 * signs the encrypted JSON text but posts the plain JSON.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import com.heytap.msp.util.APISignUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.SortedMap
import java.util.TreeMap
import org.json.JSONObject

class SignedRequestClient
constructor(context: Context) {
    internal val tag = "RequestApiImpl"

    private val timestampKey = "msp-timestamp"
    private val authTypeKey = "authType"
    private val bodyKey = "body"
    private val signKey = "msp-sign"
    // Only these names, plus "body", go into the signed string; other headers such as Content-Type
    // or authType are sent unsigned.
    private val signedHeaderNames = ArrayList<String>()
    private val commonHeaders = HashMap<String, String>()

    init {
        signedHeaderNames.add("msp-appSign")
        signedHeaderNames.add("msp-appPackage")
        signedHeaderNames.add("msp-timestamp")
        signedHeaderNames.add("msp-serviceId")
        signedHeaderNames.add("msp-serviceNum")

        // The app sign is computed once, at construction, and reused for every request.
        commonHeaders["msp-appSign"] = AppSignProvider.getAppSign(context, context.packageName)
        commonHeaders["msp-appPackage"] = context.packageName
    }

    private val baseUrls = ArrayList<String>()

    init {
        baseUrls.add("https://oms-test.example/api/")
        baseUrls.add("https://oms-forward.example/api")
    }

    @Deprecated(message = "Use auth(url, headerMap, body, callBack) instead", level = DeprecationLevel.WARNING)
    fun postJson(
        url: String,
        headerMap: Map<String, String>,
        params: Map<String, Any?>,
        callBack: Callback3<String>
    ) {
        val result = signJsonParams(headerMap, params)
        AppExecutor.execute {
            HttpUtils.doPost(
                url,
                result.headers,
                result.body.toByteArray(Charsets.UTF_8),
                String::class.java,
                JsonResponseCallback(this, url, String::class.java, callBack)
            )
        }
    }

    /**
     * 签名后 POST 字节流
     *
     * @param url 请求地址
     * @param headerMap 请求头
     * @param body 请求体
     */
    fun postBytes(
        url: String,
        headerMap: Map<String, String>,
        body: ByteArray,
        callBack: Callback3<ByteArray?>
    ) {
        // Headers are signed on the calling thread, before the post is queued.
        val headers = signHeaders(headerMap, body)
        AppExecutor.execute {
            HttpUtils.doPost(
                url,
                headers,
                body,
                ByteArray::class.java,
                JsonResponseCallback(this, url, ByteArray::class.java, callBack)
            )
        }
    }

    /**
     * 请求参数生成签名
     *
     * @param headers 请求头
     * @param body 原始请求体
     */
    fun signHeaders(headers: Map<String, String>, body: ByteArray): Map<String, String> {
        // Common headers are put after the caller's, so they win on any shared key.
        val commonHeaders = commonHeaders()
        val headerMap = TreeMap<String, String>()
        headerMap.putAll(headers)
        headerMap.putAll(commonHeaders)

        //生成body Md5放入header做签名
        val md5: MessageDigest? = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e.message)
        }
        md5?.update(body)
        val bodyMd5 = CryptoUtil.getHex(md5?.digest())
        if (bodyMd5 != null) {
            headerMap[bodyKey] = bodyMd5
        }
        //设置默认请求类型
        if (TextUtils.isEmpty(headerMap["Content-Type"])) {
            headerMap["Content-Type"] = "application/json; charset=utf-8"
        }
        //给请求头做签名
        signParams(headerMap)
        return headerMap
    }

    fun commonHeaders(): Map<String, String> {
        // Each call overwrites the timestamp in the shared field map, so each signed request
        // carries the time it was signed.
        commonHeaders[timestampKey] = System.currentTimeMillis().toString()
        commonHeaders[authTypeKey] = "MSP-Sign"
        return commonHeaders
    }

    /**
     * 请求体生成签名，加密后的body参与签名
     *
     * @param headerJson 请求头
     * @param paramsJson 请求body
     */
    fun signJsonParams(headerJson: Map<String, String>, paramsJson: Map<String, Any?>): SignResult {
        val commonHeaders = commonHeaders()
        //将固定请求参数和请求参数共同做签名
        val headerMap = TreeMap<String, String>()
        headerMap.putAll(headerJson)
        headerMap.putAll(commonHeaders)

        val requestBody = JSONObject(paramsJson).toString()
        headerMap[bodyKey] = CryptoUtil.encrypt(requestBody)
        // Unlike signHeaders, this always overwrites any caller Content-Type.
        headerMap["Content-Type"] = "application/json; charset=utf-8"

        signParams(headerMap)
        // The signature covers the encrypted text, while SignResult carries the plain JSON that
        // postJson sends.
        return SignResult(headerMap, requestBody)
    }

    fun signParams(headerMap: SortedMap<String, String>) {
        val requestParams = TreeMap<String, String?>()
        val paramIter = headerMap.keys.iterator()
        while (paramIter.hasNext()) {
            val key = paramIter.next()
            val value = headerMap[key]
            // Empty values are dropped, so a header present with "" is left out of the signed
            // string.
            if (value != null && value.isNotEmpty()) {
                if (signedHeaderNames.contains(key)) {
                    requestParams[key] = value
                }
            }
        }
        // body is added unconditionally because it is not in signedHeaderNames. Example: body=b,
        // msp-appPackage=p, msp-appSign=s, msp-timestamp=t join in TreeMap order as
        // body=b&msp-appPackage=p&msp-appSign=s&msp-timestamp=t.
        requestParams[bodyKey] = headerMap[bodyKey]

        val originStr = StringBuilder()
        for ((key, value) in requestParams) {
            if (originStr.isNotEmpty()) {
                originStr.append("&")
            }
            originStr.append(key).append("=").append(value)
        }

        val msg = "paramSignStr = $originStr"
        if (LogUtil.logConfig.isLogOn) {
            val logTag = "MSP-AUTH-SDK: $tag"
        }
        // The secret comes from an appSecrete entry the caller may put in the headers. It and the
        // body value are removed so that neither is sent, and msp-sign is added in their place.
        val signStr = APISignUtils.dsdao(headerMap["appSecrete"], originStr.toString())
        headerMap.remove("appSecrete")
        headerMap.remove(bodyKey)
        headerMap[signKey] = signStr
    }

    fun isBaseUrl(basePath: String): Boolean {
        for (baseUrl in baseUrls) {
            // Plain prefix match against the two fixed base URLs.
            if (basePath.startsWith(baseUrl)) {
                return true
            }
        }
        return false
    }
}
