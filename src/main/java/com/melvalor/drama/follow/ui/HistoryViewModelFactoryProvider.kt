/*
 * Returns HistoryViewModel's factory on each call, for use wherever a factory supplier is
 * expected.
 */
package com.melvalor.drama.follow.ui

import androidx.lifecycle.ViewModelProvider
import com.melvalor.drama.follow.viewmodel.HistoryViewModel

private object HistoryViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return HistoryViewModel.factory
    }
}
