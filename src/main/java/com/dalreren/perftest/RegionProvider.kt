package com.dalreren.perftest

import java.util.Locale

/**
 * The region the device is set to (its locale's country, e.g. "CN"), as statistics report it.
 */
class RegionProvider private constructor() {
    fun getRegion(): String = Locale.getDefault().country.ifEmpty { "CN" }

    companion object {
        @JvmField
        val instance = RegionProvider()
    }
}
