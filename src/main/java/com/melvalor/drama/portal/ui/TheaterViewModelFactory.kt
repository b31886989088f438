/*
 * Singleton producer that returns TheaterViewModel's shared factory whenever a ViewModel lookup
 * asks for one.
 */
package com.melvalor.drama.portal.ui

import androidx.lifecycle.ViewModelProvider

import com.melvalor.drama.portal.viewmodel.TheaterViewModel

private object TheaterViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return TheaterViewModel.factory
    }
}
