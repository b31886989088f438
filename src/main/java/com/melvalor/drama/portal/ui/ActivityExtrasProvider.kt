/*
 * Supplies ViewModel creation extras for an activity-scoped lookup, using the caller's producer
 * when given, else the host activity's default extras.
 */
package com.melvalor.drama.portal.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run after attachment.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
