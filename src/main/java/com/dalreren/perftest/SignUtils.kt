package com.dalreren.perftest

import java.security.MessageDigest

/**
 * Signs request parameters with a shared secret: the non-empty parameters sorted by name and
 * joined as "k1=v1&k2=v2", then "&key=<secret>", hashed with MD5 as hex.
 */
object SignUtils {

    private const val SIGN_KEY = "sign"

    /**
     * @param upperCase hex digits in upper case when true, lower case otherwise
     */
    @JvmStatic
    fun buildSignature(params: Map<String, Any?>, secret: String, upperCase: Boolean): String {
        val text = StringBuilder()
        for (name in params.keys.sorted()) {
            val value = params[name]?.toString()
            if (name == SIGN_KEY || value.isNullOrEmpty()) {
                continue
            }
            if (text.isNotEmpty()) {
                text.append('&')
            }
            text.append(name).append('=').append(value)
        }
        text.append("&key=").append(secret)
        val digest = MessageDigest.getInstance("MD5").digest(text.toString().toByteArray(Charsets.UTF_8))
        val hex = digest.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
        return if (upperCase) hex.uppercase() else hex
    }

    @JvmStatic
    fun generateSign(params: Map<String, Any?>, secret: String, upperCase: Boolean): String =
        buildSignature(params, secret, upperCase)
}
