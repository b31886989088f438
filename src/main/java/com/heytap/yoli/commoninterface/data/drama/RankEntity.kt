/*
 * Serializable ranking details: display texts, rank ids and an optional highlighted episode.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RankEntity(
  var outflowRailText: String? = "",
  var displayText: String? = "",
  var hotDramaRankType: String? = "",
  var outflowRailPrefixText: String? = "",
  var rankSortNum: String? = "0",
  var rankId: Long? = 0,
  var highLightsEpisode: ShortDramaEpisode? = null
) : Serializable {

}
