/*
 * Builds an upload request for tracking data: the content is decoded, encrypted with the app key,
 * signed, and sent with header-derived params to a URL that ends in the appId. buildRequest fixes
 * the order, since buildHeaders needs the iv from encryptBody, and signRequest needs both the
 * headers and the encrypted body.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom

class TrackUploadRequest2(appId: Long) : BaseTrackRequest(appId) {

    override fun buildHeaders(appId: Long, iv: String): Map<String, String> {
        //随机数
        val random = SecureRandom()
        random.nextBytes(ByteArray(20))
        // nextInt(10000) + 1000 gives a nonce from 1000 to 10999.
        val nonce = (random.nextInt(10000) + 1000).toString()
        val region = getRegion()
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        return HashMap<String, String>().apply {
            // Empty region, brand and iv values are left out of the map rather than sent as empty
            // strings.
            if (region.isNotEmpty()) {
                put("app_key", region)
            }
            val brand = PhoneMsgUtil.y()
            if (brand.isNotEmpty()) {
                put("brand", brand)
            }
            if (iv.isNotEmpty()) {
                put("iv", iv)
            }
            if (nonce.isNotEmpty()) {
                put("nonce", nonce)
            }
            put("timestamp", timestamp)
            put("sdk_version", 30424.toString())
        }
    }

    override fun signRequest(paramMap: Map<String, String>, body: ByteArray?, appSecret: String): String? {
        // The signed bytes are the params' query string, then the body, then the app secret,
        // joined in that order before CodecUtil.encode.
        val strBytes = buildQueryString(paramMap)!!.toByteArray()
        val newBytes = mergeBytes(strBytes, body ?: byteArrayOf())
        val mergeBytes = newBytes?.let { mergeBytes(it, appSecret.toByteArray()) }
        return CodecUtil.encode(mergeBytes!!)
    }

    override fun buildRequest(uploadHost: String, content: String): DataSource2 {
        val encryptedData: ByteArray = CodecUtil.decode(content)
        //解码后的密文
        val encryptedPair: Pair<ByteArray, String> = encryptBody(encryptedData, getAppKey())
        //构造签名参数
        val headers = buildHeaders(getAppId(), encryptedPair.second)
        //对请求添加签名
        val sign = signRequest(headers, encryptedPair.first, getAppKey()) ?: ""
        //处理URL
        val method = TrackApiConfig.uploadMethod()

        // The sign is added after signing, so it is never part of the params it covers.
        val newParams = HashMap<String, String>()
        newParams.putAll(headers)
        newParams["sign"] = sign
        val data = encryptedPair.first
        getLogger().b("TrackUpload", "TrackUploadRequest sendRequest appId[${getAppId()}] sign[$sign] newParams=[$newParams]")

        return TrackUploadClient.newCall(
            appId = getAppId(),
            urlRequest = TrackHttpRequest
                .Builder()
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Content-Type", "text/json; charset=UTF-8")
                .setParams(newParams)
                .setBody(data)
                .setSign(sign)
                .setTimeout()
                .setUrl("$uploadHost/v3_1/${method}/${getAppId()}")
        ).execute()
    }
}
