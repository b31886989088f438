package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import androidx.lifecycle.Observer

/**
 * Adapts a plain function into a LiveData observer so lambdas can be registered and later removed.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    // Two wrappers around the same function count as the same observer.
    override fun equals(other: Any?): Boolean {
        // Equality rests on the wrapped function alone, so removing a fresh wrapper with the same
        // function finds the registered one.
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
