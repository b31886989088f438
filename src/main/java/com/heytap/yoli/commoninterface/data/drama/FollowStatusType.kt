/*
 * Int codes for follow state, kept in the annotation's companion object.
 */
package com.heytap.yoli.commoninterface.data.drama

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention means the annotation is dropped after compilation.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FollowStatusType{
    companion object {
        /**
         * 未关注
         */
        const val TYPE_IS_NOT_FOLLOW = 0;

        /**
         * 已关注
         */
        const val TYPE_IS_FOLLOW = 1;
    }
}
