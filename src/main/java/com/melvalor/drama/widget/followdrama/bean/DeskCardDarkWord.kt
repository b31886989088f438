package com.melvalor.drama.widget.followdrama.bean

import androidx.annotation.Keep

/**
 * self motion word data
 */
@Keep
data class DeskCardDarkWord(
    val darkWords: List<String>?,
    var currentIndex: Int
)
