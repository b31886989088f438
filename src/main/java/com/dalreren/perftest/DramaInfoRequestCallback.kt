package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.DramaIntroductionInfo

/**
 * Told how loading a drama's introduction (base info and recommendations) ended.
 */
interface DramaInfoRequestCallback {

    fun onDramaInfoLoadSuccess(drama: DramaIntroductionInfo)

    fun onDramaInfoLoadFailed()
}
