/*
 * Singleton log message supplier saying the ad mix-sort was already done.
 */
package com.heytap.yoli.shortDrama.utils

internal object MixSortAlreadySortedMessage : () -> String {
    override fun invoke(): String {
        return "tryMixSortAd: had sorted"
    }
}
