package com.dalreren.perftest

import com.oplus.nearx.track.TrackApi

/**
 * One upload of the track SDK for an app id. The subclass builds the headers and the sign and
 * sends the content; this base gives the app's key and the SDK's region, the query string a sign
 * is made over, byte joining, and the body's encryption with the app key.
 */
abstract class BaseTrackRequest(private val appId: Long) {

    abstract fun buildHeaders(appId: Long, iv: String): Map<String, String>

    abstract fun signRequest(paramMap: Map<String, String>, body: ByteArray?, appSecret: String): String?

    abstract fun buildRequest(uploadHost: String, content: String): DataSource2

    fun getAppId(): Long = appId

    /** The key the app registered for this app id; empty before it registers. */
    fun getAppKey(): String = TrackApi.z(appId).getAppKey() ?: ""

    /** The region the SDK was started with; empty before it starts. */
    fun getRegion(): String = TrackApi.getRegion()

    /** The pairs as key=value in key order, joined by '&' (b=2,a=1 gives "a=1&b=2"). */
    fun buildQueryString(paramMap: Map<String, String>): String? =
        paramMap.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }

    fun mergeBytes(first: ByteArray, second: ByteArray): ByteArray? = first.mergeBytes(second)

    /**
     * The body enciphered with the key (AES/CBC/PKCS5, a fresh random iv) and that iv in Base64;
     * an empty body and iv when the key or body is empty or the cipher fails.
     */
    fun encryptBody(body: ByteArray, aesKey: String): Pair<ByteArray, String> =
        body.encryptAesCbcPkcs5(aesKey) ?: (ByteArray(0) to "")
}
