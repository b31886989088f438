/*
 * Picks the Dispatcher once, when the object is first used, from the PrioritizedService providers
 * found by either FastServiceLoader or ServiceLoader; a feature flag, on by default, decides which
 * loader is used.
 */
package com.dalreren.perftest

import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * 用于管理 [Dispatcher] 的加载。
 */
@OptIn(InternalCoroutinesApi::class)
internal object ServiceSelector {
    private val useFastServiceLoader: Boolean = FeatureFlags.isEnabled("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val loadedService: Dispatcher = loadService()

    private fun loadService(): Dispatcher {
         return try {
            val providers = if (useFastServiceLoader) {
                FastServiceLoader.load()
            } else {
                // 确保使用正确的类加载器加载服务
                ServiceLoader.load(
                    PrioritizedService::class.java,
                    PrioritizedService::class.java.classLoader
                ).iterator().asSequence().toList()
            }

            // The highest priority wins, the first one on ties; an empty provider list or any
            // Throwable yields a failure result.
            providers.maxByOrNull { it.priority }?.let { provider ->
                ServiceResultFactory.fromService(provider, providers)
            }
                ?: ServiceResultFactory.failure()
        } catch (e: Throwable) {
            ServiceResultFactory.failure(e)
        }
    }
}
