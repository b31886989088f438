/*
 * One mutable banner entry; strategyId defaults to "-1", the rest empty or false.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class BannerBean(
    var id: String = "",
    var jumpUrl: String = "",
    var imageUrl: String = "",
    var strategyId: String = "-1",
    var isExposed: Boolean = false
)
