package com.heytap.common.iinterface

/**
 * The HTTP DNS service of a center: which hosts it serves (the white list), how each resolved
 * address fared, and how often a failed connection to a host may be retried.
 */
interface HttpDns {
    /** Records whether a request to host:port through ip succeeded; details say why not. */
    fun markResponseResult(host: String, port: Int, ip: String, isSuccess: Boolean, details: String)

    /** Puts a host the server asked to resolve through HTTP DNS on the white list. */
    fun saveWhiteList(host: String)

    /** How often a failed connection to the host may be retried with another address. */
    fun getMaxRetryTime(host: String): Int
}
