package com.dalreren.perftest

/**
 * Asks the package manager whether the device declares a system feature.
 */
object SystemFeatureHelper {
    @JvmStatic
    fun hasFeature(name: String): Boolean =
        ContextListenerHub.getInstance().appContext.packageManager.hasSystemFeature(name)
}
