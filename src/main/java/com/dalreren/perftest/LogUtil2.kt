package com.dalreren.perftest

/**
 * The cloud-config module's shared log, for its classes that have no controller at hand.
 */
object LogUtil2 {
    @JvmStatic
    var logger: CloudLogger = CloudLogger()
}
