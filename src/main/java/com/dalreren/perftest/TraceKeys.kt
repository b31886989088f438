/*
 * Trace key names: two plain metric keys, four two-argument format templates and two event type
 * names.
 */
package com.dalreren.perftest

object TraceKeys {
    // 基础指标
    const val PLAY_SPEED_KEY = "PLAY_SPEED"
    const val RECORD_TIME_KEY = "RECORD_TIME"

    // 格式化键模板
    const val START_TIMESTAMP_FORMAT = "%s_start_timestamp:%s"
    const val END_TIMESTAMP_FORMAT = "%s_end_timestamp:%s"
    const val DURATION_FORMAT = "%s_duration:%s"
    const val DESCRIPTION_FORMAT = "%s_description:%s"

    // 常用事件类型
    const val RENDER_FRAME_EVENT = "Render_Frame"
    const val PREPARE_PLAY_EVENT = "Prepare_Play"
}
