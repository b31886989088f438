package com.dalreren.perftest

/**
 * 轨道类型
 * 不同的轨道类型使用不同的标识位
 */
object TrackTypes {
    // 无效轨道类型
    const val TYPE_INVALID: Int = -2
    // 未知轨道类型
    const val TYPE_UNKNOWN: Int = -1

    // 开启轨道类型标识位
    const val TYPE_ON: Int = 1

    // 关闭轨道类型标识位
    const val TYPE_OFF: Int = 0

    // 错误轨道类型
    const val TYPE_ERROR: Int = -3

    // 开启轨道类型标识
    const val TRACK_TYPES_ENABLED: String = "1"

    // 用户勾选轨道类型标识位
    const val USER_DECIMAL_KEY: String = "TRACK_TYPES_USER_DECIMAL"

    // 系统勾选轨道类型标识位
    const val SYSTEM_DECIMAL_KEY: String = "TRACK_TYPES_SYSTEM_DECIMAL"

    // 是否有用户主动操作标识位
    const val USER_HAS_INIT_KEY: String = "TRACK_TYPES_USER_HAS_INIT"
}
