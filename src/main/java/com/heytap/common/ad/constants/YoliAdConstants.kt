/*
 * Gathers shared ad keys, codes and labels used across ad handling and stat reporting, as
 * constants and two enums.
 */
package com.heytap.common.ad.constants

object YoliAdConstants {
    /**
     * 首页视频流广告标记
     */
    const val AD_PREFIX = "~ad~"
    /**
     * 开屏场景值标记
     */
    const val SCENE = "scene"
    /**
     * 来源形式标识
     */
    const val SOURCE = "source"
    /**
     * 三方广告数据来源
     */
    enum class AdSource(val code: Int, val desc: String){
        /**
         * Declaration order differs from code order: CA is declared second but has code 3, so the
         * ordinal cannot stand in for code.
         */
        ACS(0, "acs"),
        CA(3, "ca"),
        TT(1, "tt"),
        MOB(2, "mob")
    }

    /**
     * 埋点上报使用的广告来源标识
     */
    enum class StatAdSource(val desc: String) {
        /**
         * desc is the source label written into stat reports. Only two sources have one.
         */
        TT("PangleAd"),
        YOLI("heytapAd")
    }

    /**
     * 本地打开主app的芬达类型
     */
    const val AD_OPEN_FROM_KEY_OTHER = "other"
    const val AD_POSITIONS = "adPositions"
    /**
     * 广告来源
     */
    const val AD_SOURCE = "adSource"

    /**
     * 三方激励视频类型值
     */
    const val TYPE_REWARD_COUNT = 32

    /**
     * 给AcrossFire透传的参数
     */
    const val ACROSS_FIRE_R_KEY = "com.heytap.mid_kit.common.view.AcrossFireR"
}
