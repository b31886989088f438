/*
 * Timing helper that runs a block and logs its duration under TRACE_NAME when LoginManager reports
 * debug. It then returns the receiver unchanged.
 */
@file:JvmName("LogTags")

package com.dalreren.perftest

import android.util.Log
import com.heytap.login.LoginManager

import kotlin.system.measureTimeMillis

val TRACE_NAME: String = "LoginSDK.init"

inline fun <T> T.measureTime(tag: String, block: () -> Unit): T =
    this.apply {
        val measureTime = measureTimeMillis(block)
        if (LoginManager.isDebug()) {
            Log.d(TRACE_NAME, "$tag, duration: $measureTime")
        }
    }
