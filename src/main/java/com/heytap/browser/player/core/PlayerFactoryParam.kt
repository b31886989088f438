package com.heytap.browser.player.core

import com.heytap.browser.player.common.PlayerConfig
import com.dalreren.perftest.PlayerConfigKeys

/**
 * What a player factory needs to build one player: the business it plays for, the resolved player
 * type and that business's settings. One instance is reset in place for each creation.
 */
class PlayerFactoryParam {
    var businessId: String? = null
        private set

    var playerType: Int = 0
        private set

    private var config: PlayerConfig? = null

    /** The player type the business's settings force (PlayerConfigKeys.playerTypeKey), if any. */
    val forcePlayerType: Int?
        get() = config?.get(PlayerConfigKeys.playerTypeKey) as? Int

    fun getConfig(): PlayerConfig? = config

    fun reset(businessId: String?, playerType: Int, config: PlayerConfig?): PlayerFactoryParam {
        this.businessId = businessId
        this.playerType = playerType
        this.config = config
        return this
    }
}
