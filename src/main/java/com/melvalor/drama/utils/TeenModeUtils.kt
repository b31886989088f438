/*
 * Launches a teen-mode state query through the registered ITeenModelProvider on one shared scope
 * backed by the IO dispatcher. The call returns without waiting for the query to run.
 */
package com.melvalor.drama.utils

import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.provider.ITeenModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TeenModeUtils {

    /**
     * Built on first use and reused by every later call.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(DispatcherProvider2.ioDispatcher())
    }
    fun checkModeStateOrEnterTeenMode() {
        scope.launch {
            ProviderRegistry.getProvider(
                ITeenModelProvider::class.java
            ).isTeenModeOn()
        }
    }
}
