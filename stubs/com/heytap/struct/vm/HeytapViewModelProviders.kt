// Stand-in for the HeyTap struct library's view-model helper (com.heytap.struct.vm), which no registry serves.
package com.heytap.struct.vm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view-model provider of an activity or fragment: its store, and its default factory (which
 * also builds AndroidViewModels).
 */
object HeytapViewModelProviders {
    @JvmStatic
    fun of(owner: ViewModelStoreOwner): ViewModelProvider = ViewModelProvider(owner)
}
