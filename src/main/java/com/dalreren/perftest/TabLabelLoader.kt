package com.dalreren.perftest

import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper

/**
 * Loads the labels shown on the bottom tabs (the welfare tab's sign-in / treasure-box label) once
 * privacy is agreed, and lets them load again after the main screen is gone.
 */
object TabLabelLoader {

    @JvmStatic
    fun load() {
        WelfareTabLabelHelper.getInstance().getTaskConfig()
    }

    /** The next load fetches the label config again, as the network and login listeners would. */
    @JvmStatic
    fun release() {
        WelfareTabLabelHelper.getInstance().setNeedsUpdate(true)
    }
}
