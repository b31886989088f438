/*
 * Carries one name string, which defaults to empty when not supplied.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class MyLikeDramaEntity(
    val latestLikeName:String = ""
)
