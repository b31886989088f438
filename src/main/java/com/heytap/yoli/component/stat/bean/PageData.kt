/*
 * Holds one page's stat state; startShowTime defaults to when the object is created.
 */
package com.heytap.yoli.component.stat.bean

import androidx.annotation.Keep

/**
 * Each record can point to the one before it through lastPageData, forming a chain that ends where
 * it is null.
 */
@Keep
data class PageData(
    val uniqueKey: String,
    val pageId: String,
    val ignoreStat: Boolean = false,
    var startShowTime: Long = System.currentTimeMillis(),
    var isVisible: Boolean = false,
    val pageParams: PageParams? = null,
    val lastPageData: PageData?
)
