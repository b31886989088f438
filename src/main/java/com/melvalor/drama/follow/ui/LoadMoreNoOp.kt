/*
 * Does nothing when called. It serves as the empty load-more action.
 */
package com.melvalor.drama.follow.ui

internal object LoadMoreNoOp : () -> Unit {
    override fun invoke() {
    }
}
