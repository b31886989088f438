package com.dalreren.perftest

/**
 * The first and last positions of a list's visible window (the exposure slide windows); reset
 * returns it to the positions it was made with.
 */
class PositionRange(private val initialFirst: Int, private val initialLast: Int) {
    var first: Int = initialFirst
    var last: Int = initialLast

    fun reset() {
        first = initialFirst
        last = initialLast
    }
}
