package com.heytap.common.ad.api

/**
 * Host-supplied settings of the long-video patch ads (pre-roll and mid-roll): whether the ad can
 * be skipped and after how long.
 */
interface YoliPrePatchAdConfigInter {

    // 是否可以跳过
    fun canSkip(): Boolean

    // 可跳过的时间
    fun getSkipTime(): Long

    // 会员(试看或非普通剧目)可跳过的时间
    fun getSkipTimeVip(): Long
}
