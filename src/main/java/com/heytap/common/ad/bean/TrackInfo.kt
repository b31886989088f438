package com.heytap.common.ad.bean

import java.io.Serializable

/**
 * The URLs an ad reports one event to: event 1 is the exposure, 2 the click.
 */
data class TrackInfo(
    val eventType: Int = -1,
    val urls: List<String>? = null
) : Serializable {
    val isExpose: Boolean
        get() = eventType == EVENT_EXPOSE

    val isClick: Boolean
        get() = eventType == EVENT_CLICK

    companion object {
        const val EVENT_EXPOSE = 1
        const val EVENT_CLICK = 2
    }
}
