package com.melvalor.drama.follow.ui

/**
 * Placeholder action for a refresh status that needs no handling.
 */
private object RefreshNoOp : () -> Unit {
    override fun invoke() {
    }
}
