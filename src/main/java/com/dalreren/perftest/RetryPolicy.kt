package com.dalreren.perftest

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

/**
 * When the cloud-config update check is tried again after a failure: set up with the controller,
 * asked for the wait before the next try, told of failures, network changes and a successful retry.
 */
interface RetryPolicy {
    fun init(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>)

    fun getRetryTime(): Long

    fun onCheckUpdateFailed(tag: String)

    fun onNetChanged()

    fun onRetrySuccess()
}
