/*
 * Returns the fixed history-list refresh message, built only on invocation.
 */
package com.melvalor.drama.follow.ui

private object RefreshListDataMessage : () -> String {
    override fun invoke(): String {
        return "refresh history list"
    }
}
