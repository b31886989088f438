/*
 * Picks the start and end character for one slot of a rolling-text animation. Both texts are
 * placed inside a shared width equal to the longer length, aligned left, right or centred, and the
 * resulting pair goes to the inherited char-pool lookup.
 */
package com.melvalor.drama.ui.rollingtext.strategy

import com.dalreren.perftest.CharRangeStrategy
import kotlin.math.max
import kotlin.math.roundToInt

open class AlignAnimationStrategy(
    val alignment: TextAlignment,
) : CharRangeStrategy() {

    enum class TextAlignment {
        Left,
        Right,
        Center,
    }

    override fun matchChars(
        sourceText: CharSequence,
        targetText: CharSequence,
        slotIndex: Int,
        charPool: List<Collection<Char>>,
    ): Pair<List<Char>, Direction> {
        val maxLength = max(sourceText.length, targetText.length)

        // Slot range the text occupies once aligned inside maxLength slots.
        fun alignedRange(text: CharSequence): IntRange {
            val start = when (alignment) {
                TextAlignment.Left -> 0
                // Halves round up. With maxLength 5 and a 2-char text, 3/2f = 1.5 rounds to 2,
                // giving slots 2..3. Right alignment would give 3..4.
                TextAlignment.Center -> ((maxLength - text.length) / 2f).roundToInt()
                TextAlignment.Right -> maxLength - text.length
            }
            return start until start + text.length
        }

        val sourceRange = alignedRange(sourceText)
        val targetRange = alignedRange(targetText)

        // A slot outside a text's aligned range reads as Char(0), so the shorter text enters or
        // leaves as an empty character.
        val fromChar = if (slotIndex in sourceRange) sourceText[slotIndex - sourceRange.first] else Char(0)
        val toChar = if (slotIndex in targetRange) targetText[slotIndex - targetRange.first] else Char(0)

        return findCharPoolPair(fromChar, toChar, slotIndex, charPool)
    }
}
