package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Told how a random drama card request ended: a card was loaded, or there is none to show.
 */
interface RandomCardCallback {

    fun onCardLoaded(dramaInfo: ShortDramaInfo)

    fun onNoCard()
}
