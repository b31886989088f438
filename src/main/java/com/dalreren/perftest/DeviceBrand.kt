package com.dalreren.perftest

import android.os.Build

/**
 * The device's brand as the system reports it.
 */
object DeviceBrand {
    @JvmField
    val BRAND: String = Build.BRAND
}
