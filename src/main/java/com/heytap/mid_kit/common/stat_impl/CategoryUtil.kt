/*
 * Maps a numeric style type to a category label for stats by testing it against a chain of checks.
 */
package com.heytap.mid_kit.common.stat_impl

import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.StyleServerTypeChecks

import kotlin.jvm.JvmStatic

/**
 * 根据styleType获取所属类别，分为：AD，Carousel，smallVideo，shortDrama，longVideo，shortVideo
 */
class CategoryUtil {

    companion object {

        @JvmStatic
        fun getCategoryByStyleType(styleType: Int): String {
            // Branches are tested in order and the first match wins, so a type that passes several
            // checks gets the earliest label, and a type that matches none falls to shortVideo.
            return when {
                StyleServerTypeChecks.isAdStyle(styleType) -> {
                    "AD"
                }
                StyleServerTypeChecks.isSowingBanner(styleType) -> {
                    "Carousel"
                }
                StyleServerTypeChecks.isSmallVideo(styleType) -> {
                    "smallVideo"
                }
                StyleServerTypeChecks.isShortDrama(styleType) -> {
                    "shortDrama"
                }
                styleType == StyleServerType.LONG_VIDEO.type -> {
                    "longVideo"
                }
                else -> {
                    "shortVideo"
                }
            }
        }
    }
}
