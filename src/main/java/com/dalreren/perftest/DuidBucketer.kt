/*
 * Maps a device id to a bucket from 0 to 99999 by hashing its hashCode through VsProvider; any
 * exception gives bucket 0.
 */
package com.dalreren.perftest

import kotlin.math.abs

object DuidBucketer {
    private const val BUCKET_COUNT = 100000

    fun bucketOf(duid: String): Int {
        return try {
            abs(
                VsProvider.get().hashInt(duid.hashCode()).asInt().rem(
                    BUCKET_COUNT
                )
            )
        } catch (e: Exception) {
            0
        }
    }
}
