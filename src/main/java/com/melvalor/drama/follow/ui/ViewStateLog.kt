/*
 * Formats a list state into a message through the state's toString, built only when invoked.
 */
package com.melvalor.drama.follow.ui

import com.melvalor.drama.follow.state.HistoryState

public class ViewStateLog(public val state: HistoryState) : () -> String {
    public override fun invoke(): String {
        return "observeList state:" + state
    }
}
