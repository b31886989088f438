/*
 * Wraps a list of DarkWord entries, defaulting to an empty list.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class PageDarkWordInfo(val dataList: List<DarkWord> = arrayListOf())
