/*
 * Forwards to the wrapped owner producer on every call, without caching the owner it returns.
 */
package com.melvalor.drama.portal.ui

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("LocalVariableName")
class ViewModelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
