/*
 * String constants naming where a drama follow came from, grouped under a source-only annotation.
 */
package com.heytap.yoli.shortDrama.bean

/**
 * 追剧来源类型
 */
@Suppress("ConstPropertyName")
@Retention(AnnotationRetention.SOURCE)
annotation class FollowDramaType {
    companion object {
        const val NONE: String = "-1"
        const val AD_UNLOCK_FOLLOW: String = "adpop"
        const val PANEL_ADD: String = "panelAdd"
    }
}
