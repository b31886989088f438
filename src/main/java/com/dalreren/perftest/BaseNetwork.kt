/*
 * Shared request-building pieces for an uploader tied to one appId: a sorted query string and body
 * encryption with a fixed fallback. Subclasses supply the upload, the headers and the request
 * signing. The appKey and region are looked up through TrackApi on every read and are never
 * cached.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.TrackApi

abstract class BaseNetwork(val appId: Long) {

    companion object {
        private const val TAG = "BaseNetwork"
    }

    /**
     * Keys are sorted so the same map always yields the same string, e.g. b=2,a=1 gives "a=1&b=2".
     * An empty map yields an empty string.
     */
    fun buildQueryString(paramMap: Map<String, String>): String? {
        val queryBuilder = StringBuilder()
        val keys: MutableList<String> = ArrayList<String>(paramMap.keys)
        keys.sort()
        for (key in keys) {
            queryBuilder.append(key).append("=").append(paramMap.get(key)).append("&")
        }
        return if (queryBuilder.isEmpty()) "" else queryBuilder.substring(0, queryBuilder.length - 1)
    }

    abstract fun upload(uploadHost: String, content: String): DataSource

    fun encryptBody(body: ByteArray, aesKey: String): Pair<ByteArray, String> {
        // A null result from the encryption extension becomes an empty array paired with an empty
        // string, not an exception.
        return body.encryptAesCbcPkcs5(CodecUtil.convertKey(aesKey)) ?: return ByteArray(0) to ""
    }



    abstract fun buildHeaders(appId: Long, iv: String): Map<String, String>
    abstract fun signRequest(
        paramMap: Map<String, String>,
        body: ByteArray?,
        appSecret: String
    ): String?

    val appKey: String get() = TrackApi.y.i(appId).s()
    val region: String get() = TrackApi.y.i(appId).r()
}
