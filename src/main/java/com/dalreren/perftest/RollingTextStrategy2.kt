/*
 * Contract for a rolling-text strategy. matchChars picks the character list and Direction for one
 * index, and buildLayout turns the current progress at an index into the next one. reset and
 * prepare do nothing unless an implementation overrides them.
 */
package com.dalreren.perftest

import com.melvalor.drama.ui.rollingtext.strategy.Direction

interface RollingTextStrategy2 {

    fun matchChars(
        preStr: CharSequence,
        curStr: CharSequence,
        index: Int,
        srcCharPool1D: List<Collection<Char>>
    ): Pair<List<Char>, Direction>

    fun buildLayout(
        curRollingProgress: RollingProgress,
        index: Int,
        srcCharPool: List<List<Char>>,
        direction: Int
    ): NextProgress

    fun reset() {}

    fun prepare(
        sourceText: CharSequence,
        targetText: CharSequence,
        charPool: List<Collection<Char>>
    ) {
    }
}
