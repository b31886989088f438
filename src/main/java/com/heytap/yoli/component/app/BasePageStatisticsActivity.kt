/*
 * Base activity that records a launch start point before creation and reports page visibility to a
 * shared observer on each resume and pause, passing null as the fragment. Its statistics hooks
 * defer to the PageStatistics defaults, except the track page ID, which is fixed at "-1".
 */
package com.heytap.yoli.component.app

import android.content.Intent
import android.os.Bundle
import com.heytap.yoli.component.app.swip.SwipeBackActivity
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.LaunchTimer

open class BasePageStatisticsActivity : SwipeBackActivity(), PageStatistics {

    companion object {
        const val TAG = "BasePageStatisticsActivity"
    }

    /**
     * Returns true when either the deep-link extra or the push extra is true; a null intent or a
     * missing extra counts as false.
     */
    private fun isFromDPOrPush(intent: Intent?): Boolean {
        return (intent?.getBooleanExtra("from_deep_link", false) == true)
                || (intent?.getBooleanExtra("from_app_push", false) == true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchTimer.recordStartPoint(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppStateObserver.notifyPageInvisible(this, null)
    }

    override fun onResume() {
        super.onResume()
        AppStateObserver.notifyPageVisible(this, null)
    }

    override fun pageParams(): PageParams? = super.pageParams()

    override fun skipStat(): Boolean = super.skipStat()

    override fun trackPageID(): String = "-1"

    override fun uniqueKey(): String = super.uniqueKey()
}
