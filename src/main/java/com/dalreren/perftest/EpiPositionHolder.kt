/*
 * Exposes an episode position and an optional position tag.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.EpiPosition

interface EpiPositionHolder {

    fun getEpiPosition(): EpiPosition?

    fun getPositionTag(): String? = null
}
