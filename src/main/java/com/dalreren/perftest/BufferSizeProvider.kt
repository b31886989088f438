/*
 * Reports a count of 8192 on Android 6.0 (API 23) and later, and 0 on older versions.
 */
package com.dalreren.perftest

import android.os.Build

class BufferSizeProvider: CountSource {
    override fun count(): Int {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 8192
        }
        return 0
    }
}
