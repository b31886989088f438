/*
 * Rolling-text strategy that keeps the characters chosen by another strategy, a random-order one
 * by default. It throws away that strategy's direction and returns the fixed direction given here
 * instead.
 */
package com.dalreren.perftest

import com.melvalor.drama.ui.rollingtext.strategy.Direction

class DirectionalTextStrategy(
    private val direction: Direction,
    private val otherStrategy: RollingTextStrategy2 = OrderStrategyFactory.createRandomStrategy()
) : RollingTextStrategy() {
    override fun matchChars(
        sourceText: CharSequence,
        targetText: CharSequence,
        position: Int,
        charPool: List<Collection<Char>>
    ): Pair<List<Char>, Direction> {
        val (candidates, _) = otherStrategy.matchChars(sourceText, targetText, position, charPool)
        return candidates to direction
    }
}
