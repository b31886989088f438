package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Makes the Main dispatcher from the chosen provider; when there is none, or it fails, the
 * dispatcher made is the "missing" one, which refuses every dispatch with the reason.
 */
@OptIn(InternalCoroutinesApi::class)
internal object ServiceResultFactory {

    fun fromService(provider: PrioritizedService, providers: List<PrioritizedService>): Dispatcher =
        try {
            provider.createModule(providers)
        } catch (e: Throwable) {
            failure(e)
        }

    fun failure(cause: Throwable? = null): Dispatcher = MissingDispatcher(cause)

    private class MissingDispatcher(private val cause: Throwable?) : Dispatcher() {
        override val immediate: Dispatcher
            get() = this

        override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

        override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

        private fun missing(): Nothing {
            val message = "Module with the Main dispatcher is missing" +
                (cause?.let { ", because of the error: $it" } ?: "")
            throw IllegalStateException(message, cause)
        }

        override fun toString(): String = "Dispatchers.Main[missing${cause?.let { ", cause=$it" } ?: ""}]"
    }
}
