/*
 * Extensions that set a 600 ms rebound with a quintic ease-out curve and start an animated auto
 * refresh.
 */
package com.dalreren.perftest

import com.scwang.smartrefresh.layout.SmartRefreshLayout

fun SmartRefreshLayout.configureRebound() {
    setReboundDuration(600)
    setReboundInterpolator { easeOutQuint(it) }
}

fun SmartRefreshLayout.autoRefreshSmooth(animationOnly: Boolean = false): Boolean {
    return autoRefresh(0, 208, 1.18F, animationOnly)
}

// 五次方缓出曲线
private fun easeOutQuint(input: Float): Float {
    // Example: an input of 0.5 gives (-0.5)^5 + 1 = 0.96875; an input of 0 maps to 0 and 1 maps to
    // 1.
    val shifted = input - 1.0F
    return shifted * shifted * shifted * shifted * shifted + 1.0F
}
