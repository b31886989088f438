/*
 * Produces a fixed log message through a no-argument function, for callers that accept message
 * producers.
 */
package com.melvalor.drama.portal.ui

private object DismissHistoryGuideLog : () -> String {
    override fun invoke(): String {
        return "找剧执行消失"
    }
}
