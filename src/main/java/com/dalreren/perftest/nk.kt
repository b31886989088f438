package com.dalreren.perftest

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider

/**
 * AutoDispose's entry point under the short name the view extensions call: [b] is
 * AutoDispose.autoDisposable, the converter that binds a stream to the scope.
 */
object nk {
    fun <T> b(provider: ScopeProvider): AutoDisposeConverter<T> = AutoDispose.autoDisposable(provider)
}
