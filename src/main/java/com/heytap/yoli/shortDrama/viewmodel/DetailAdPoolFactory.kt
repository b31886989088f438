/*
 * Creates a new ShortDramaAdPool on every call, usable as a () -> ShortDramaAdPool function value.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.yoli.shortDrama.utils.ShortDramaAdPool

/**
 * 详情页广告池工厂
 */
internal object DetailAdPoolFactory : () -> ShortDramaAdPool {
    override operator fun invoke(): ShortDramaAdPool {
        return ShortDramaAdPool()
    }
}
