package com.dalreren.perftest

import android.content.Context
import com.heytap.browser.player.core.PlayerFactoryParam
import com.heytap.browser.player.core.impl.tbl.TBLCacheImpl

/**
 * The default cache factory of pooled players: each player's media cache is the engine's cache
 * manager.
 */
class PlayerNetworkMonitor(private val context: Context) : PlayerFactory<CacheSource, PlayerFactoryParam> {
    override fun create(param: PlayerFactoryParam?): CacheSource = TBLCacheImpl(context.applicationContext)
}
