/*
 * Data-class equality includes the mutable customParams map, so editing that map changes equals
 * and hashCode.
 */
package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

data class BuildKey(
    val productId: String,
    val channelId: String = "0",
    val buildNo: String = "0",
    val region: String,
    val adg: String = "0",
    val customParams: MutableMap<String, String> = ConcurrentHashMap()
)
