/*
 * Pairs the rank list with its rank items in one serializable record.
 */
package com.heytap.yoli.commoninterface.data.rank

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HotDramaRankList(
    val rankVoList: MutableList<Rank>,
    val rankItemList: MutableList<RankItem>
) : Serializable
