package com.dalreren.perftest

import android.content.Context
import android.content.res.Configuration
import kotlin.jvm.JvmStatic

object DeviceUtils {
    /**
     * 是否为夜间
     * @param context 上下文
     * @return 如果为夜间则返回true，反之false
     */
    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        // The mask keeps only the night bits, so both "not night" and "undefined" give false.
        val nightModeFlags = context.resources
                .configuration
                .uiMode and Configuration.UI_MODE_NIGHT_MASK
        return (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
    }

    /** True when the context is not in night mode. */
    @JvmStatic
    fun isLightTheme(context: Context): Boolean = !isNightMode(context)

    /**
     * [nightLayoutOpt] 是否要开启夜间模式
     * [layoutContextOpt] 根据环境变量判定的是否自动开启夜间模式
     */
    @JvmStatic
    fun resolveNightMode(context: Context, nightLayoutOpt: Boolean, layoutContextOpt: Boolean): Boolean {
        // When nightLayoutOpt is true, the system setting is ignored and layoutContextOpt decides
        // alone.
        return if (nightLayoutOpt) {
            layoutContextOpt
        } else isNightMode(context)
    }

}
