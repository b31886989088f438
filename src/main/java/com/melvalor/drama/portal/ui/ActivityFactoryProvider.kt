/*
 * Hands back the host activity's default ViewModel factory, so activity-scoped ViewModels
 * requested from a fragment are built with the activity's factory.
 */
package com.melvalor.drama.portal.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("LocalVariableName")
class ActivityFactoryProvider(private val thisActivityViewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
