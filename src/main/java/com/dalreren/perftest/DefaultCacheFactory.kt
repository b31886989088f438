package com.dalreren.perftest

import android.content.Context
import com.heytap.browser.player.core.PlayerFactoryParam
import com.heytap.browser.player.core.impl.tbl.TBLCacheImpl

/**
 * Creates cache sources backed by [TBLCacheImpl], as [DefaultPlayerFactory] creates the players.
 */
class DefaultCacheFactory(private val mContext: Context) : PlayerFactory<CacheSource, PlayerFactoryParam> {
    override fun create(param: PlayerFactoryParam?): CacheSource = TBLCacheImpl(mContext)
}
