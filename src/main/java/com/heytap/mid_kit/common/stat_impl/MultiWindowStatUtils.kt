/*
 * Keeps one process-wide flag that pairs open and close calls for multi-window mode and stores
 * when that mode was entered.
 */
package com.heytap.mid_kit.common.stat_impl

import android.content.Context

object MultiWindowStatUtils {
    private var mMultiWindowTime: Long = 0

    /**
     * 为true时表示当前未处于分屏状态
     */
    var mIsFirstReport = true

    /**
     * 记录进入分屏的时间
     */
    fun open(context: Context) {
        // A second open before any close returns early, which keeps the first start time.
        if (mIsFirstReport) {
            mIsFirstReport = false
        } else {
            return
        }
        mMultiWindowTime = System.currentTimeMillis()
    }

    fun close(context: Context) {
        if (!mIsFirstReport) {
            mIsFirstReport = true
        } else {
            return
        }
        val multiWindowEndTime = System.currentTimeMillis()
    }
}
