/*
 * Static factory for rolling-text strategies. It offers a default jump, a character range,
 * direction, scale and a non-zero-first wrapper around any base strategy.
 */
package com.dalreren.perftest

import com.melvalor.drama.ui.rollingtext.strategy.Direction
import com.melvalor.drama.ui.rollingtext.strategy.NonZeroFirstStrategy

object OrderStrategyFactory {

    @JvmStatic
    fun createDefaultStrategy(): RollingTextStrategy2 {
        // Each character goes straight to its new value: the list holds only cur, so there are no
        // in-between characters, and the scroll runs downward.
        return object : RollingTextStrategy() {
            override fun buildPair(
                pre: Char,
                cur: Char,
                index: Int,
                allChars: Iterable<Char>?
            ): Pair<List<Char>, Direction> {
                return listOf(cur) to Direction.SCROLL_DOWN
            }
        }
    }

    @JvmStatic
    fun createRandomStrategy(): RollingTextStrategy2 {
        return CharRangeStrategy()
    }

    /**
     * 创建滚动排序策略
     * 字符按照指定方向滚动排列
     */
    @JvmStatic
    fun createScrollStrategy(direction: Direction): RollingTextStrategy2 {
        return DirectionalTextStrategy(direction)
    }

    @JvmStatic
    fun createScaleStrategy(scaleFactor: Double): RollingTextStrategy2 {
        // The factor is given unchanged to FactorProgress.
        return FactorProgress(scaleFactor)
    }

    /**
     * 为策略添加"非零优先"逻辑
     * @param orderStrategy 要增强的基础策略
     */
    @JvmStatic
    fun wrapNonZeroFirst(orderStrategy: RollingTextStrategy2): RollingTextStrategy2 {
        return NonZeroFirstStrategy(orderStrategy)
    }

    /**
     * Wraps a directional strategy in the non-zero-first logic, scrolling down unless a direction
     * is given.
     */
    @JvmStatic
    fun createDirectionalStrategy(
        direction: Direction = Direction.SCROLL_DOWN
    ): RollingTextStrategy2 =
        wrapNonZeroFirst(DirectionalTextStrategy(direction))
}
