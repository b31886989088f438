/*
 * Reads and writes the launcher badge count through a badge content provider. Reads query its
 * content URI, and writes call a provider method with the count in a Bundle. Both calls block and
 * swallow errors, logging them.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.WorkerThread

internal object BadgeCountUtil {

    const val BADGE_COUNT_KEY: String = "app_badge_count"

    private const val TAG: String = "BadgeCountUtil"

    private val CONTENT_URI: Uri = Uri.parse("content://com.android.badge/badge")

    /**
     * Get badge count
     */
    @WorkerThread
    fun getBadgeCount(context: Context): Int {
        // The result is 0 when the API level is below 26, the cursor is null or empty, or the
        // query throws.
        var count = 0
        if (Build.VERSION.SDK_INT >= 26) {
            kotlin.runCatching {
                context.contentResolver
                    .query(CONTENT_URI, arrayOf(BADGE_COUNT_KEY), null, null)
                    ?.use {
                        // Only the last row's value is used when the cursor holds several rows.
                        if (it.moveToLast()) {
                            val index = it.getColumnIndex(BADGE_COUNT_KEY)
                            count = it.getInt(index)
                            Logger3.info(
                                TAG,
                                "getBadgeCount,cursor:$count"
                            )
                        } else {
                            count = 0
                        }
                    }
            }.onFailure {
                Logger3.error(
                    TAG,
                    "getBadgeCount,fail,e:$it"
                )
            }
        }
        return count
    }


    /**
     * @return is Set Success
     */
    @WorkerThread
    fun setBadgeCount(context: Context, count: Int): Boolean {
        Logger3.info(
            TAG,
            "setBadgeCount,count:$count,threadName:${Thread.currentThread().name}"
        )
        // Failures are logged, and isSuccess then yields false.
        return kotlin.runCatching {
            context.contentResolver.call(
                CONTENT_URI,
                METHOD_SET_BADGE_COUNT,
                null,
                Bundle().apply { putInt(BADGE_COUNT_KEY, count) })
            // runCatching is inline, so this returns true from setBadgeCount directly once call()
            // finishes without throwing.
            return true
        }.onFailure {
            Logger3.error(
                TAG,
                "setBadgeCount,fail,e:$it"
            )
        }
            .isSuccess
    }

    private const val METHOD_SET_BADGE_COUNT = "setAppBadgeCount"


}
