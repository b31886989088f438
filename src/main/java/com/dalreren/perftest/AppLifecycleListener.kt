package com.dalreren.perftest

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 应用生命周期监听接口，用于接收应用和 Fragment 的生命周期事件
 */
interface AppLifecycleListener {
    /**
     * Fragment 变为可见状态时的回调
     *
     * @param activity 宿主 Activity
     * @param fragment 变为可见的 Fragment
     */
    fun onFragmentVisible(activity: FragmentActivity, fragment: Fragment?) {

    }

    /**
     * Fragment 变为不可见状态时的回调
     *
     * @param activity 宿主 Activity
     * @param fragment 变为不可见的 Fragment
     */
    fun onFragmentHidden(activity: FragmentActivity, fragment: Fragment?) {

    }

    /**
     * 应用进入后台时的回调
     *
     * @param lastFocusedActivity 最后获取焦点的 Activity
     */
    fun onAppBackground(lastFocusedActivity: Activity) {

    }

    /**
     * 应用进入前台时的回调
     *
     * @param lastFocusedActivity 最后获取焦点的 Activity
     * @param isColdStart 是否为冷启动
     */
    fun onAppForeground(lastFocusedActivity: Activity, isColdStart: Boolean) {

    }

    /**
     * 应用最后一个 Activity 销毁、完全进入后台时的回调
     *
     * @param lastDestroyedActivity 最后销毁的 Activity
     */
    fun onAppFullyBackground(lastDestroyedActivity: Activity) {

    }

    /**
     * Activity 获取焦点时的回调
     *
     * @param activity 获取焦点的 Activity
     */
    fun onActivityFocused(activity: Activity) {

    }
}
