/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call forces ownerLazy to
 * produce that owner.
 */
package com.melvalor.drama.portal.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("LocalVariableName")
class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
