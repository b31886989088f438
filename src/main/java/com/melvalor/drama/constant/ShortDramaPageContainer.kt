/*
 * Limits page container strings to the two values h5 and native, checked only by lint since
 * retention is source.
 */
package com.melvalor.drama.constant

import androidx.annotation.StringDef

/**
 * 页面容器 h5、native
 */
@StringDef(
    ShortDramaPageContainer.CONTAINER_H5,
    ShortDramaPageContainer.CONTAINER_NATIVE
)
@Retention(AnnotationRetention.SOURCE)
annotation class ShortDramaPageContainer{
    companion object {
        const val CONTAINER_H5 = "h5"
        const val CONTAINER_NATIVE = "native"
    }
}
