/*
 * A fixed retry policy: it keeps the controller given to init and reports a constant 30-second
 * retry interval. On a failed update check it only logs a debug line, which is skipped if init has
 * not run, and it ignores network changes and retry success.
 */
package com.dalreren.perftest

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : RetryPolicy {

    private var cloudConfigCtrl: CloudConfigCtrl? = null
    override fun init(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        this.cloudConfigCtrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        return 30 * 1000L
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudConfigCtrl?.E()?.debug("DefaultRetryPolicyTAG", "request failed.....default policy catch")
    }

    override fun onNetChanged() {

    }

    override fun onRetrySuccess() {

    }

}
