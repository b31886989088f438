package com.heytap.yoli.commoninterface.data.rank

import androidx.annotation.Keep
import java.io.Serializable

/**
 *  Describe:排行榜
 */
@Keep
data class Rank(
    var rankId: Int = 0,
    var rankName: String = "-1",
    var rankType: String = "-1",
    var defaultStatus: Int = 0
) : Serializable
