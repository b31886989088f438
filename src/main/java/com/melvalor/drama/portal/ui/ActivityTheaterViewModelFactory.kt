/*
 * Singleton factory producer that returns TheaterViewModel's shared factory whenever an
 * activity-scoped lookup asks for one.
 */
package com.melvalor.drama.portal.ui

import androidx.lifecycle.ViewModelProvider

import com.melvalor.drama.portal.viewmodel.TheaterViewModel

private object ActivityTheaterViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return TheaterViewModel.factory
    }
}
