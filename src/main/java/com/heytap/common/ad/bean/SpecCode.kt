package com.heytap.common.ad.bean

/** The material layout of an ad, by its spec code. */
enum class SpecCode(val code: Int) {
    LARGE_IMAGE(1)
}
