/*
 * Classifies an ApiEnv: DEV and TEST count as debug, only RELEASE counts as release, and any other
 * value is neither.
 */
package com.dalreren.perftest

import com.heytap.httpdns.env.ApiEnv

fun ApiEnv.isDebug(): Boolean = when (this) {
    ApiEnv.DEV, ApiEnv.TEST -> true
    else -> false
}

fun ApiEnv.isRelease(): Boolean = when (this) {
    ApiEnv.RELEASE -> true
    else -> false
}
