package com.dalreren.perftest

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Activity 状态跟踪接口
 */
interface ActivityTracker {
    fun getCurrentPageName(): String
    fun getTopFragmentActivity(): FragmentActivity?
    fun getCurrentFragmentActivity(): FragmentActivity?
    fun isForeground(): Boolean
    fun hasActivityAlive(): Boolean
    fun isActivityIgnored(activity: Activity): Boolean
    fun getCurrentActivity(): Activity?
    fun getTopActivity(): Activity?
    fun getLauncherActivityClass(): Class<*>
    fun getMainActivityClass(): Class<*>
    fun resetSession()
    fun isFirstLaunch(): Boolean
    fun clearTopActivity()
    fun getActivityName(activity: Activity): String

    fun notifyBackground()

    /** The resumed FragmentActivity in front, as the push pop-ups name it. */
    val fragmentActivity: FragmentActivity?
        get() = getCurrentFragmentActivity()

    /** The activity a push notification opens: the launcher activity, which reads the push extras. */
    val pushActivityClass: Class<*>?
        get() = getLauncherActivityClass()
}
