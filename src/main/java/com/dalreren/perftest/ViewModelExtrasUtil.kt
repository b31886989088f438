package com.dalreren.perftest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Always returns CreationExtras.Empty whatever owner is passed, so no default extras reach the
 * ViewModel factory.
 */
object ViewModelExtrasUtil {
    @JvmStatic
    fun defaultCreationExtras(owner: HasDefaultViewModelProviderFactory): CreationExtras = CreationExtras.Empty
}
