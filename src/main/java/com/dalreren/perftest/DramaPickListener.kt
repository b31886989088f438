package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Answer of a drama pick (the theater's random-watch button): the drama picked, or no pick.
 */
interface DramaPickListener {

    fun onDramaPicked(drama: ShortDramaInfo)

    fun onCancel()
}
