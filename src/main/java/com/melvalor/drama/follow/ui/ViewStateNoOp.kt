/*
 * A singleton action that does nothing when called.
 */
package com.melvalor.drama.follow.ui

private object ViewStateNoOp : () -> Unit {
    override fun invoke() {
    }
}
