package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

/**
 * DPCardState数据类用于表示一个卡片的状态。其包含三个属性：isCardExpanded 表示卡片是否展开，
 * isRandomCardOpen 表示随机卡片是否打开，isCollectionCardOpen 表示收藏卡片是否打开。
 */
@Keep
data class DPCardState(
    val isCardExpanded: Boolean,
    val isRandomCardOpen: Boolean,
    val isCollectionCardOpen: Boolean
) : Serializable
