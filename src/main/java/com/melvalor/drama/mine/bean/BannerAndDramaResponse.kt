/*
 * Holds a nullable liked-drama entity and a nullable banner wrapper together.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class BannerAndDramaResponse(
    val myLike: MyLikeDramaEntity?,
    val scrollBanner: BannerWrap?
)
