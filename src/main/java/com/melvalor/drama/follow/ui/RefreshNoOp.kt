/*
 * Empty action passed to runIfAddedOf for refresh statuses other than NONET and FAILURE.
 */
package com.melvalor.drama.follow.ui

internal object RefreshNoOp : () -> Unit {
    override fun invoke() {
    }
}
