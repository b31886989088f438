/*
 * Forwards a drama chosen from the random drama card to the fragment's event reporting with source
 * "dp_random_drama_card" and "-1"; dismissing does nothing.
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.DramaSelectListener

class RandomDramaCardListener(private val fragment: ShortDramaDetailFragment) :
    DramaSelectListener {
    override fun onDramaSelected(drama: ShortDramaInfo) {
        fragment.reportDramaEvent(drama, "dp_random_drama_card", "-1")
    }

    override fun onDismiss() {
    }

}
