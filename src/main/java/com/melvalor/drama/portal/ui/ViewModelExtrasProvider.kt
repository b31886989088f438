/*
 * Chooses creation extras for a ViewModel lookup against a lazily resolved owner, trying an
 * explicit producer, then the owner's defaults, then empty extras.
 */
package com.melvalor.drama.portal.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("LocalVariableName", "DEPRECATION")
class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // For example, with no producer and an owner lacking HasDefaultViewModelProviderFactory,
        // the result is CreationExtras.Empty; reading ownerLazy.value here forces the owner to
        // resolve.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
