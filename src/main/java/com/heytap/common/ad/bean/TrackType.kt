/*
 * Maps the feedback exposure and click tracking kinds to the integer codes 501 and 502.
 */
package com.heytap.common.ad.bean

enum class TrackType(val type: Int) {
    TRACK_FEEDBACK_EXPOSED(501),
    TRACK_FEEDBACK_CLICK(502)
}
