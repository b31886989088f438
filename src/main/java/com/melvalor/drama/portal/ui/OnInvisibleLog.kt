/*
 * Produces a fixed log message naming TheaterFragment's invisible state.
 */
package com.melvalor.drama.portal.ui

private object OnInvisibleLog : () -> String {
    override fun invoke(): String {
        return "TheaterFragment onInvisible"
    }
}
