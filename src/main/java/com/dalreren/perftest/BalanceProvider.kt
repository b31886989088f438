/*
 * Holds the content URI and the operation and key names for a balance content provider. The URI is
 * built from the running app's package name in the companion's init block. That block first runs
 * when a non-const member such as CONTENT_URI is read, and it reads TrackSdk.context at that
 * point. So TrackSdk.context must be set up before the URI is first used.
 */
package com.dalreren.perftest

import android.net.Uri

class BalanceProvider {
    companion object {
        private val PACKAGE_NAME: String

        /**
         * content authority
         */
        private val AUTHORITY: String

        /**
         * balance uri
         */
        val CONTENT_URI: Uri

        /**
         * Being const, this value is inlined at compile time, so reading it never runs the init
         * block below.
         */
        const val APP_ID = "appId"

        init {
            PACKAGE_NAME = TrackSdk.context.packageName
            AUTHORITY = "$PACKAGE_NAME.Track.BalanceEventProvider"
            // The authority follows the host package, so the URI differs from one app to another
            // and is never a fixed string.
            CONTENT_URI = Uri.parse("content://$AUTHORITY")
        }
    }

    /**
     * 插入、查询、删除操作定义
     */
    class BalanceOperations {
        /**
         * The *_METHOD values name operations, and the *_KEY values name entries in their request
         * parameters or returned data. Both sides must use the same strings.
         */
        companion object {
            /**
             * 插入balance创建数量
             */
            const val INSERT_CREATE_COUNT_METHOD = "insertBalanceCreateCount"

            /**
             * 插入balance上传数量
             */
            const val INSERT_UPLOAD_COUNT_METHOD = "insertBalanceUploadCount"

            /**
             * 查询balance完整性
             */
            const val QUERY_COMPLETENESS_METHOD = "queryBalanceCompleteness"

            /**
             * 查询Balance中r字段的完整性
             */
            const val QUERY_R_COMPLETENESS_METHOD = "queryBalanceRCompleteness"

            /**
             * 查询Balance中hash字段的完整性
             */
            const val QUERY_HASH_COMPLETENESS_METHOD = "queryBalanceHashCompleteness"

            /**
             * 删除balance
             */
            const val REMOVE_BALANCE_METHOD = "removeBalance"

            /**
             * 清理过期balance数据
             */
            const val CLEAN_OVERDUE_METHOD = "cleanOverdueBalance"

            /**
             * balance事件产生的时间
             */
            const val EVENT_TIME_KEY = "eventTime"

            /**
             * balance请求参数中的数量
             */
            const val NUM_KEY = "num"

            /**
             * balance请求参数中是否是实时请求
             */
            const val IS_REALTIME_KEY = "isRealtime"

            /**
             * balance请求参数中的上传类型
             */
            const val UPLOAD_TYPE_KEY = "uploadType"

            /**
             * balance数据列表
             */
            const val BALANCE_LIST_KEY = "balanceList"

            /**
             * 查询Balance完整性返回的请求数据
             */
            const val QUERY_COMPLETENESS_DATA_KEY = "queryBalanceCompletenessData"

            /**
             * 查询Balance中包含r字段的完整性返回的请求数据
             */
            const val QUERY_R_COMPLETENESS_DATA_KEY = "queryBalanceRCompletenessData"

            /**
             * 查询Balance中包含hash字段的完整性返回的请求数据
             */
            const val QUERY_HASH_COMPLETENESS_DATA_KEY = "queryBalanceHashCompletenessData"
        }
    }
}
