package com.dalreren.perftest

import android.app.Activity
import com.melvalor.drama.R

/**
 * Page transitions of the app's own activities.
 */
object StyleUtils {

    /**
     * Both pages move as the activity opens: the new page fades in over the one it covers, which
     * fades out.
     */
    @JvmStatic
    fun openDoubleEnterAnim(activity: Activity) {
        activity.overridePendingTransition(R.anim.enter_anim, android.R.anim.fade_out)
    }
}
