/*
 * Holds three string key constants in a companion object, readable without an instance.
 */
package com.dalreren.perftest

/**
 * @Description 播放地址相关Key
 */
class PlayUrlKeys {
    companion object {
        const val originUrlKey = "origin_url"
        const val redirectUrlKey = "redirect_url"
        const val redirectFirstPlayKey = "redirect_first_play"
    }
}
