package com.melvalor.drama.ui.rollingtext.strategy

/**
 * The way a rolling character moves to the next one. orientation 0 rolls sideways, any other
 * value up or down; value is the sign of the move: with 1 the next character comes in from above
 * and the text moves down, with -1 it comes in from below and the text moves up.
 */
enum class Direction(val orientation: Int, val value: Int) {
    SCROLL_UP(1, -1),
    SCROLL_DOWN(1, 1)
}
