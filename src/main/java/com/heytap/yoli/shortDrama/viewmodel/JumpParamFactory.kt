/*
 * Creates a new ShortDramaJumpParam on every call, usable as a () -> ShortDramaJumpParam function
 * value.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.dalreren.perftest.ShortDramaJumpParam

/**
 * 跳转参数工厂
 */
internal object JumpParamFactory : () -> ShortDramaJumpParam {
    override operator fun invoke(): ShortDramaJumpParam {
        return ShortDramaJumpParam()
    }
}
