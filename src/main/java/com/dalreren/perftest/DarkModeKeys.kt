package com.dalreren.perftest

/**
 * 深色模式配置 Key
 */
object DarkModeKeys {
    /** 弹窗背景层最大亮度 */
    const val dialogBgMaxL = "DarkMode_DialogBgMaxL"

    /** 前景层最小亮度 */
    const val foregroundMinL = "DarkMode_ForegroundMinL"

    /** 背景层最大亮度 */
    const val backgroundMaxL = "DarkMode_BackgroundMaxL"
}
