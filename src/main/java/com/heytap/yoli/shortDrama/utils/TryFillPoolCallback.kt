/*
 * Runs when an ad pool fill finishes, whether or not success is true. It first removes the filled
 * entities from the outer pool's provider. It then hands one pooled ad to a waiting consumer that
 * currently has focus, and finally logs the fill end.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.dalreren.perftest.AdMixSortConfig

internal class TryFillPoolCallback(
    private val entities: MutableList<UnifiedAdTransparentEntity>, private val adPool: ShortDramaAdPool.AdPool
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Nothing is removed when outPoolRef.get() or its provider is null.
        entities.forEach {
            adPool.outPoolRef.get()?.provider?.removeAdEntity(it)
        }
        /**
         * 填充结束后，把一条广告分发给第一个正在等待广告的消费者
         */
        adPool.waitingConsumers.values.find { it.callback.isCurrentFocus() }?.let { consumeItem ->
            val first = if (AdMixSortConfig.isMixSortEnabled()) {
                adPool.entities.find {
                    it.insertAdPos == consumeItem.entity.insertAdPos
                }
            } else {
                adPool.entities.firstOrNull()
            }
            ShortDramaLogger.logDebug(
                "ShortDramaAdPool",
                FocusItemMessage(consumeItem, first)
            )
            consumeItem.callback.onConsumed(first)
            // The consumer is removed by its position key and the ad leaves the pool, so each fill
            // serves at most one consumer.
            adPool.waitingConsumers.remove(consumeItem.position)
            adPool.entities.remove(first)
        }
        ShortDramaLogger.logDebug(
            "ShortDramaAdPool",
            FillEndMessage(entities)
        )
    }
}
