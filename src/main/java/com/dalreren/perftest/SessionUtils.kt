/*
 * Helpers, seen from Java as SessionUtils, to get a config's session handle and reset it.
 */
@file:JvmName("SessionUtils")

package com.dalreren.perftest

/*
 * 短剧session工具方法
 */

fun getSessionHandle(config: FeatureConfig): Countable {
    return config.sessionHandle
}

fun releaseSession(handle: Countable) {
    handle.reset()
}

fun resetSession(config: FeatureConfig?) {
}
