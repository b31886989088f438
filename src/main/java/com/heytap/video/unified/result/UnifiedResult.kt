package com.heytap.video.unified.result

import com.heytap.struct.webservice.opb.ResultInfo

/**
 * A server answer as the list repositories hand it on: its header [info] and the parsed [result].
 * [first] and [second] name the same two parts.
 */
open class UnifiedResult<T>(val info: ResultInfo, val result: T) {
    val first: ResultInfo
        get() = info

    val second: T
        get() = result

    override fun toString(): String = "UnifiedResult(info=$info, result=$result)"
}
