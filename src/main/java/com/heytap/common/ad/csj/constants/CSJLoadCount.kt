package com.heytap.common.ad.csj.constants

/**
 * @Description 广告加载数量
 */
object CSJLoadCount {
    // Banner 加载数量
    const val BANNER_AD_LOAD_COUNT = 1

    // Draw 广告加载数量
    const val DRAW_AD_LOAD_COUNT = 1
}
