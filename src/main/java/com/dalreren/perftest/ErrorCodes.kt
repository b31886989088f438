/*
 * Fixed result codes read through getters: 200 for success, and negative codes from -100 to -107
 * for cancellation, timeout, no network, server, data and parse failures. Because the failure
 * codes are negative, they cannot clash with any HTTP status.
 */
package com.dalreren.perftest

object ErrorCodes {
    private val OK_CODE = 200

    private val CANCELLED_CODE = -100

    private val TIMEOUT_CODE = -101

    private val NO_NETWORK_CODE = -102

    private val SERVER_ERROR_CODE = -104

    private val DATA_ERROR_CODE = -106

    private val PARSE_ERROR_CODE = -107

    fun getOkCode(): Int {
        return OK_CODE
    }

    fun getCancelledCode(): Int {
        return CANCELLED_CODE
    }

    fun getTimeoutCode(): Int {
        return TIMEOUT_CODE
    }

    fun getNoNetworkCode(): Int {
        return NO_NETWORK_CODE
    }

    fun getServerErrorCode(): Int {
        return SERVER_ERROR_CODE
    }

    fun getDataErrorCode(): Int {
        return DATA_ERROR_CODE
    }

    fun getParseErrorCode(): Int {
        return PARSE_ERROR_CODE
    }
}
