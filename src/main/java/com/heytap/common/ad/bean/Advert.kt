package com.heytap.common.ad.bean

import java.io.Serializable

/**
 * The report side of an ad: how its click was entered (enterId, -1 when no click outcome was recorded).
 */
class Advert : Serializable {
    var enterId: Int = -1

    // 当天的广告点击次数
    var dayNums: Int = 0
}
