/*
 * Contract for supplying a config update URL and initializing a CloudConfigCtrl instance.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

interface CloudConfigCallback {
    val configUpdateUrl: String

    fun initCloudConfig(cloudConfig: CloudConfigCtrl)
}
