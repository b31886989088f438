/*
 * Suspending coroutine body that asks the bound pool to render its ad view again, with a retry
 * callback.
 */
package com.melvalor.drama.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 底部广告池重试时启动的协程任务
 */
internal class RetryRenderLambda(
    private val pool: ShortDramaBottomAdHelper.BottomAdPool
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pool.renderAdView(RetryRenderViewCallback(pool))
    }
}
