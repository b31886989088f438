/*
 * Fixed height cap for ResolutionPolicy, chosen by the data-saver flag.
 */
package com.dalreren.perftest

object VideoResolutionLimit : ResolutionPolicy() {
    override fun getMaxHeight(isDataSaverEnabled: Boolean): Int = if (isDataSaverEnabled) 1920 else 1080
}
