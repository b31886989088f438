package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Answers of a drama picker (a card or panel offering dramas): one was picked, or it was closed.
 */
interface DramaSelectListener {
    fun onDramaSelected(drama: ShortDramaInfo)

    fun onDismiss()
}
