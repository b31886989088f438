package com.heytap.common.ad.csj.constants

/**
 * @Description 广告错误码
 */
object CSJAdCode {
    // SDK 未初始化
    const val ERROR_SDK_NOT_INIT = 5001
}
