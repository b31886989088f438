package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * Services looked up by their type: an instance a module registered (ShortDramaRepository
 * registers itself), else the main API's Retrofit client for that interface, made once.
 */
object ServiceRegistry {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun getInstance(): ServiceRegistry = this

    /** Registered under its class and every interface it implements, the types callers ask for. */
    @JvmStatic
    fun register(service: Any) {
        services[service.javaClass] = service
        for (type in service.javaClass.interfaces) {
            services[type] = service
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(cls: Class<T>): T {
        return services.getOrPut(cls) { EnvironmentConfig.getInstance().create(cls) as Any } as T
    }
}
