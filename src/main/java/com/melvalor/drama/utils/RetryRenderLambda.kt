package com.melvalor.drama.utils

import com.dalreren.perftest.qk0

/**
 * 底部广告池重试时启动的协程任务
 */
internal class RetryRenderLambda(
    private val pool: ShortDramaBottomAdHelper.BottomAdPool
) : suspend (qk0) -> Unit {
    /**
     * Builds a fresh RetryRenderViewCallback each run, so every retry renders the same pool again.
     */
    override suspend fun invoke(scope: qk0) {
        pool.renderAdView(RetryRenderViewCallback(pool))
    }
}
