/*
 * Receives a drama picked by a random-watch chooser and, in the given TheaterFragment, opens its
 * detail page and reports its exposure.
 */
package com.melvalor.drama.portal.ui

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.DramaPickListener

class RandomWatchCallback(
    private val fragment: TheaterFragment,
) : DramaPickListener {
    override fun onDramaPicked(drama: ShortDramaInfo) {
        // One "random_watch" module-params object is built and shared by the open call and the
        // exposure report.
        fragment.moduleParams("random_watch").apply {
            fragment.openDramaDetail(drama, this)
            fragment.reportDramaExposure(drama, this)
        }
    }

    override fun onCancel() {}
}
