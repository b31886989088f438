package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Told how loading a drama's info for the detail page ended, and when the detail page is reset.
 */
interface DramaInfoCallback {

    fun onDramaInfoLoadSuccess(drama: ShortDramaInfo)

    fun onDramaInfoLoadFailure()

    fun onDetailPageReset()
}
