package com.dalreren.perftest

/**
 * 模式相关常量
 */
object TrackModes {
    /**
     * 操作类型键值
     */
    const val KEY_OPERATION = "operation"
    /**
     * 默认模式值
     */
    const val VALUE_DEFAULT = "default"

    /**
     * 自动模式值
     */
    const val VALUE_AUTO = "auto"
}
