/*
 * Builds the characters a rolling text cell passes through on its way from one character to
 * another, along with the scroll direction. When a character table is given, the sequence is the
 * slice of the table between the two characters. That slice is reversed and scrolls up when the
 * target comes earlier in the table. Without a table, or when either character is missing from it,
 * only the two endpoints are used.
 */
package com.dalreren.perftest

import com.melvalor.drama.ui.rollingtext.strategy.Direction

open class CharRangeStrategy : RollingTextStrategy() {

    @Suppress("SpellCheckingInspection")
    private fun <T> Iterable<T>.sliceByIndex(from: Int, to: Int): List<T> {
        return filterIndexed { index, _ ->
            index in from..to
        }
    }


    override fun buildPair(
        from: Char,
        to: Char,
        rangePlus: Int,
        aimStringArray: Iterable<Char>?
    ): Pair<List<Char>, Direction> {
        return if (from == to) {
            // 如果目标与源相同 那么就直接滚动到这个字符即可
            listOf(to) to Direction.SCROLL_DOWN
        } else {
            // 没有字符表时直接从源字符滚动到目标字符
            if (aimStringArray == null) {
                listOf(from, to) to Direction.SCROLL_DOWN
            } else {
                // 按字符表中的位置截取滚动序列，目标在前时反向滚动
                val fromPosition = aimStringArray.indexOf(from)
                // indexOf returns -1 for a character missing from the table; such pairs use
                // only the two endpoints.
                val toPosition = aimStringArray.indexOf(to)
                if (fromPosition < 0 || toPosition < 0) {
                    listOf(from, to) to Direction.SCROLL_DOWN
                } else if (fromPosition < toPosition) {
                    aimStringArray.sliceByIndex(fromPosition, toPosition) to Direction.SCROLL_DOWN
                } else {
                    // Example with table "0123456789" going from '7' to '3': the slice covers
                    // indices 3..7 and gives 3, 4, 5, 6, 7, then the reversal makes it 7, 6, 5, 4,
                    // 3 so the sequence still starts at the source.
                    aimStringArray.sliceByIndex(toPosition, fromPosition)
                        .asReversed() to Direction.SCROLL_UP
                }
            }
        }
    }

}
