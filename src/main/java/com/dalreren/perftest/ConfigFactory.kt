/*
 * Builds a DrawableViewOption, setting scaleType to 0 only when CommonConfigManager allows image
 * distortion.
 */
package com.dalreren.perftest

import com.heytap.config.business.CommonConfigManager

object ConfigFactory {

    fun createConfig(): DrawableViewOption {
        val option = DrawableViewOption()
        // 允许图片变形时切换缩放模式
        if (CommonConfigManager.isAllowImageDistortion){
            option.scaleType = 0
        }
        return option
    }
}
