/*
 * Contract for a service that builds a Dispatcher from the list of candidate services. Each
 * service exposes a priority, and its name defaults to null. createModule may throw the listed
 * reflection exceptions.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import java.lang.reflect.InvocationTargetException

@InternalCoroutinesApi
public interface PrioritizedService {

    val priority: Int

    val name: String?
        get() = null

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createModule(modules: List<PrioritizedService>): Dispatcher
}
