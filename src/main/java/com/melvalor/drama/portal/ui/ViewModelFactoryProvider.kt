/*
 * Picks the factory for a ViewModel lookup: the lazily resolved owner's default factory when it
 * offers one, otherwise the given fragment's default factory.
 */
package com.melvalor.drama.portal.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("LocalVariableName", "DEPRECATION")
class ViewModelFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The first call resolves ownerLazy; an owner that only implements ViewModelStoreOwner
        // falls through to the fragment's factory.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
