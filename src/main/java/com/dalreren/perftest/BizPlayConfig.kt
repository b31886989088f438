/*
 * Immutable pair of a Const.PlayerType player type and a maximum player size.
 */
package com.dalreren.perftest

import com.heytap.browser.player.common.constant.Const

data class BizPlayConfig(
    @Const.PlayerType
    val playerType : Int,
    val maximumPlayerSize: Int
)
