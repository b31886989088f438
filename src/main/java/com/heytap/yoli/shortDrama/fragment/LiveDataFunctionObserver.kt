/*
 * Adapts a Kotlin function into a LiveData Observer, passing each changed value, null included,
 * straight through.
 */
package com.heytap.yoli.shortDrama.fragment

import androidx.lifecycle.Observer

class LiveDataFunctionObserver<T : Any>(
    private val function: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}
