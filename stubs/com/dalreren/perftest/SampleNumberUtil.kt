// Stand-in for the track SDK's sampling helper (SampleNumberUtil, flattened into the app's package),
// which no registry serves: a device value's sample number, 0 to 100000, the same for the same value.
package com.dalreren.perftest

object SampleNumberUtil {
    fun getSampleNumber(value: String): Int = (value.hashCode() and Int.MAX_VALUE) % 100001
}
