package com.heytap.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.http.detector.NetworkDetectorManager

/**
 * Makes the network detector of a cloud-config product (the controller's product).
 */
object HttpDetector {
    fun createManager(context: Context, productId: String, cloudConfigCtrl: CloudConfigCtrl): NetworkDetectorManager {
        return NetworkDetectorManager(context.applicationContext ?: context, productId)
    }
}
