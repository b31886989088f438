package com.dalreren.perftest

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Small (flexible) windows for pages that are not BaseFlexibleActivity: an attached page that
 * opens in a flexible window is listed in FlexibleWindowHelper.flexibleActivities until it is
 * destroyed, as BaseFlexibleActivity does for its pages.
 */
object SmallWindowController {

    @JvmStatic
    fun attach(activity: ComponentActivity) {
        if (!FlexibleWindowHelper.isFlexibleSuitable(activity)) {
            return
        }
        FlexibleWindowHelper.flexibleActivities.add(activity)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                FlexibleWindowHelper.flexibleActivities.remove(activity)
            }
        })
    }
}
