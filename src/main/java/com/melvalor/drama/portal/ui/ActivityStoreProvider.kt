/*
 * Resolves the host activity's ViewModelStore on each call, letting a fragment share ViewModel
 * instances with its activity and sibling fragments.
 */
package com.melvalor.drama.portal.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Suppress("LocalVariableName")
class ActivityStoreProvider(private val thisActivityViewModels: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
