/*
 * Pairs a drama with the episode to play and an optional hash.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep

@Keep
data class ContinuousPlayInfo(val drama: ShortDramaInfo, val episode: ShortDramaEpisode,val hash: Int? = null)
