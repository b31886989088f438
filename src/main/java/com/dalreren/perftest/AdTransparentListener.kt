/*
 * Lets a caller check whether an ad is showing and receive a possibly null transparent-ad entity
 * on the UI thread.
 */
package com.dalreren.perftest

import androidx.annotation.UiThread

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

interface AdTransparentListener {

    fun isAdShowing() : Boolean

    @UiThread
    fun onTransparentAdReady(unifiedAdTransparentEntity: UnifiedAdTransparentEntity?)
}
