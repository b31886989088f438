/*
 * Returns the fragment captured at construction, for code that expects a fragment-returning
 * function.
 */
package com.melvalor.drama.portal.ui

import androidx.fragment.app.Fragment

@Suppress("LocalVariableName")
class FragmentProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
