/*
 * Pairs a login domain with a player controller as one ad source's model.
 */
package com.heytap.common.ad.api

import androidx.annotation.Keep
import com.dalreren.perftest.AppLoginDomain
import com.dalreren.perftest.PlayerController2

@Keep
data class InitModelBiz(
    val uniformLoginDomain: AppLoginDomain,
    val player: PlayerController2
)
