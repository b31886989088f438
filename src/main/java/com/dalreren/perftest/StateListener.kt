package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.EpiPosition

/**
 * Defaults holds static helpers callable from Java implementations.
 */
interface StateListener : BaseListener {
    fun isEnabled2(): Boolean

    fun notifyChange(first: Int, second: Int, text: String, flag: Boolean)

    /** The episode in focus and its list position (null when none), reported with the page's unlock events. */
    fun getEpiPosition(): EpiPosition?

    object Defaults {
        @JvmStatic
        fun defaultEnabled(listener: StateListener) = true

        @JvmStatic
        fun defaultTag(listener: StateListener): String? = BaseListener.Defaults.defaultTag(listener)
    }
}
