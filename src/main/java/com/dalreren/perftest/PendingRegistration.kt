package com.dalreren.perftest

/**
 * A business waiting to be registered with the track SDK until the SDK is set up.
 */
data class PendingRegistration(val appId: Long, val appKey: String, val secretKey: String)
