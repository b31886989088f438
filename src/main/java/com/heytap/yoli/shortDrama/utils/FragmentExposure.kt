package com.heytap.yoli.shortDrama.utils

import androidx.fragment.app.Fragment
import com.dalreren.perftest.VisibilityAwareFragment

/**
 * Marks a page's exposures as already reported while something (a dialog) covers it: its expose
 * helper stops reporting, and starts again when the flag is cleared. Pages without an expose
 * helper are left alone.
 */
fun Fragment.setExposureReported(reported: Boolean) {
    val helper = (this as? VisibilityAwareFragment)?.getExposeHelper() ?: return
    if (reported) helper.stop() else helper.start()
}
