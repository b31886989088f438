package com.melvalor.drama.ui.rollingtext.strategy

import com.dalreren.perftest.NextProgress
import com.dalreren.perftest.OffsetList
import com.dalreren.perftest.ReplaceList
import com.dalreren.perftest.RollingProgress
import com.dalreren.perftest.RollingTextStrategy2
import kotlin.math.max

// Wraps another strategy and hides leading zeros while the number rolls.
open class NonZeroFirstStrategy(
    private val strategy: RollingTextStrategy2,
) : RollingTextStrategy2 {

    /**
     * Each flag stays true only while every slot matched since the last prepare has hidden that
     * zero. Once false, it stays false until prepare runs again.
     */
    private var firstZeroHidden = true
    private var lastZeroHidden = true

    override fun matchChars(
        sourceText: CharSequence,
        targetText: CharSequence,
        slotIndex: Int,
        charPool: List<Collection<Char>>,
    ): Pair<List<Char>, Direction> {
        val delegateResult = strategy.matchChars(sourceText, targetText, slotIndex, charPool)
        var matchedChars = delegateResult.first
        val direction = delegateResult.second
        val maxLength = max(sourceText.length, targetText.length)

        val firstZeroIndex = matchedChars.firstIndexOfZero()
        val lastZeroIndex = matchedChars.lastIndexOfZero()

        // The last slot (maxLength - 1) never hides, so a value like "0" keeps its final digit.
        // For example, with source "0" and target "5", maxLength is 1 and slot 0 is the last slot.
        val shouldHideFirstZero = firstZeroHidden && firstZeroIndex != -1 && slotIndex != maxLength - 1
        val shouldHideLastZero = lastZeroHidden && lastZeroIndex != -1 && slotIndex != maxLength - 1

        if (!shouldHideFirstZero) {
            firstZeroHidden = false
        }
        if (!shouldHideLastZero) {
            lastZeroHidden = false
        }

        matchedChars = when {
            shouldHideFirstZero && shouldHideLastZero -> {
                // The replacement index lambdas capture the indices computed above. Arguments that
                // are left out keep the delegate's characters at those positions.
                ReplaceList(matchedChars, '\u0000', '\u0000', { firstZeroIndex }, { lastZeroIndex })
            }
            shouldHideFirstZero -> {
                ReplaceList(
                    matchedChars,
                    '\u0000',
                    firstIndex = { firstZeroIndex },
                    lastIndex = { lastZeroIndex },
                )
            }
            shouldHideLastZero -> {
                ReplaceList(
                    matchedChars,
                    lastReplacement = '\u0000',
                    firstIndex = { firstZeroIndex },
                    lastIndex = { lastZeroIndex },
                )
            }
            else -> matchedChars
        }

        val rewrittenChars = when {
            // With both zeros hidden, the window spans firstZeroIndex..lastZeroIndex inclusive;
            // indices 1 and 4 give 4 entries starting at 1. Hiding the first zero only keeps from
            // firstZeroIndex to the end. Hiding the last zero only keeps indices 0..lastZeroIndex.
            shouldHideFirstZero && shouldHideLastZero ->
                OffsetList(matchedChars, lastZeroIndex - firstZeroIndex + 1, firstZeroIndex)
            shouldHideFirstZero ->
                OffsetList(matchedChars, matchedChars.size - firstZeroIndex, firstZeroIndex)
            shouldHideLastZero ->
                OffsetList(matchedChars, lastZeroIndex + 1)
            else -> matchedChars
        }

        return rewrittenChars to direction
    }

    override fun prepare(
        sourceText: CharSequence,
        targetText: CharSequence,
        charPool: List<Collection<Char>>,
    ) {
        strategy.prepare(sourceText, targetText, charPool)
        firstZeroHidden = true
        lastZeroHidden = true
    }

    private fun List<Char>.firstIndexOfZero(): Int {
        for ((index, char) in withIndex()) {
            if (char == '0') return index
            if (char != '\u0000') return -1
        }
        return -1
    }

    private fun List<Char>.lastIndexOfZero(): Int {
        for ((index, char) in withIndex().reversed()) {
            if (char == '0') return index
            if (char != '\u0000') return -1
        }
        return -1
    }

    /**
     * Only the delegate is reset. The zero-hiding flags return to true only in prepare.
     */
    override fun reset() {
        strategy.reset()
    }

    override fun buildLayout(
        previousProgress: RollingProgress,
        groupIndex: Int,
        columns: List<List<Char>>,
        loopCycles: Int,
    ): NextProgress = strategy.buildLayout(previousProgress, groupIndex, columns, loopCycles)
}
