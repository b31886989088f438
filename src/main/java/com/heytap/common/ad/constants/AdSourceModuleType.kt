package com.heytap.common.ad.constants

//AdSource对应的moduleType的值
object AdSourceModuleType {
    //未知类型
    const val UNKNOWN = -1
    /**
     * 小视频
     */
    const val SHORT_VIDEO = 0
}
