package com.dalreren.perftest

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.shortDrama.R

/**
 * Tells the user on [activity] that a welfare page collected its reward (the page itself asked the
 * server; `collectSuccess` hands over the page's id).
 */
class RewardCollectHelper(private val activity: Activity) {

    fun collect(pageId: Int) {
        Log.i(TAG, "collect success pageId:$pageId")
        if (activity.isFinishing || activity.isDestroyed) return
        ToastEx.makeText(activity, R.string.short_drama_collect_ok, Toast.LENGTH_SHORT).show()
    }

    private companion object {
        const val TAG = "RewardCollectHelper"
    }
}
