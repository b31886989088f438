/*
 * Implements TrackCommonDao by sending each operation through the ContentResolver's call() to
 * TrackProvider.CONTENT_URI, with the method name as the call name and the arguments packed in a
 * Bundle. Save methods pass strings made from AppIds.b or AppConfig.b, and query methods read a
 * long array or a string back from the returned Bundle. Every call is wrapped in runCatching, so a
 * failure is logged under TAG and is never thrown; queries then return null.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.Logger

/**
 * 跨进程TrackCommonDao代理
 */
internal class TrackCommonDaoRemoteProxy(private val context: Context) : TrackCommonDao {

    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }

    /**
     * 插入appIds表
     *
     * @param info appIds
     */
    override fun saveAppIds(info: AppIds) {
        // Nothing is returned, and any failure, including one while building the Bundle, is only
        // logged.
        runCatching {
            val resolver = context.contentResolver
            resolver.call(
                TrackProvider.CONTENT_URI, "saveAppIds", null, Bundle().apply {
                    putString("appIds", AppIds.b(info).toString())
                }
            )
        }.onFailure {
            LoggerFactory.getLogger().b(TAG, "saveAppIds: error=$it")
        }
    }

    /**
     * Returns null when the call fails, when it returns no Bundle, or when getLongArraySafely
     * gives null; otherwise it returns the long array boxed into Array<Long>.
     */
    override fun queryAppIds(): Array<Long>? {
        return runCatching {
            context.contentResolver.call(
                TrackProvider.CONTENT_URI, "queryAppIds", null, null
            )?.let {
                it.getLongArraySafely(
                    "appIdsArray"
                )?.toTypedArray()
            }
        }.onFailure {
            LoggerFactory.getLogger().b(TAG, "queryAppIds: error=$it")
        }.getOrNull()
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        runCatching {
            val resolver = context.contentResolver
            resolver.call(
                TrackProvider.CONTENT_URI, "saveAppConfig", null, Bundle().apply {
                    putString(
                        "appConfig",
                        AppConfig.b(appConfig).toString()
                    )
                }
            )
        }.onFailure {
            LoggerFactory.getLogger().b(TAG, "saveAppConfig: error=$it")
        }
    }

    /**
     * Sends the same appConfig payload as saveAppConfig and differs only in the saveCustomHead
     * method name.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        runCatching {
            val resolver = context.contentResolver
            resolver.call(
                TrackProvider.CONTENT_URI,
                "saveCustomHead",
                null,
                Bundle().apply {
                    putString(
                        "appConfig",
                        AppConfig.b(appConfig).toString()
                    )
                }
            )
        }.onFailure {
            LoggerFactory.getLogger().b(TAG, "saveCustomHead: error=$it")
        }
    }

    /**
     * The appId goes into the request Bundle, and the reply's appConfig string is passed to
     * AppConfig.a; any missing piece or any failure gives null.
     */
    override fun queryAppConfig(appId: Long): AppConfig? {
        return runCatching {
            context.contentResolver.call(
                TrackProvider.CONTENT_URI, "queryAppConfig", null, Bundle().apply {
                    putLong("appId", appId)
                }
            )?.let {
                it.getStringSafely("appConfig")?.let {
                    AppConfig.a(
                        it
                    )
                }
            }
        }.onFailure {
            LoggerFactory.getLogger().b(TAG, "queryAppConfig: error=$it")
        }.getOrNull()
    }
}
