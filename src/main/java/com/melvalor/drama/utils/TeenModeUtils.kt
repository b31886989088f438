package com.melvalor.drama.utils

import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.e
import com.dalreren.perftest.qk0
import com.melvalor.drama.provider.ITeenModelProvider
import kotlinx.coroutines.CoroutineScope

object TeenModeUtils {

    /**
     * Created on first use, so calls share one scope for the object's lifetime.
     */
    private val scope: qk0 by lazy {
        CoroutineScope(DispatcherProvider2.e())
    }
    /**
     * The check runs inside the scope's launched block, so this call returns before the result is
     * known, and the result is not used here.
     */
    fun checkModeStateOrEnterTeenMode() {
        scope.e {
            ProviderRegistry.getProvider(
                ITeenModelProvider::class.java
            ).isTeenModeOn()
        }
    }
}
