/*
 * Holds one compile-time string constant, TAG, shared through this object.
 */
package com.heytap.common.ad.csj.constants

/**
 * @Description 常量
 */
object CSJConst {
    const val TAG = "tme"
}
