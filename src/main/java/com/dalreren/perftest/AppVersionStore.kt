package com.dalreren.perftest

import java.util.Collections
import java.util.WeakHashMap

/**
 * Player-wide settings: the app version the player reports, and which media resources may be
 * cached (a resource not marked is cacheable).
 */
object AppVersionStore {
    @Volatile
    var versionName: String? = null
        private set

    private val cacheable: MutableMap<MediaResource, Boolean> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun setVersionName(name: String?) {
        versionName = name
    }

    @JvmStatic
    fun setCacheable(resource: MediaResource?, cacheable: Boolean) {
        if (resource != null) {
            this.cacheable[resource] = cacheable
        }
    }

    @JvmStatic
    fun setFlag(resource: MediaResource?, cacheable: Boolean) = setCacheable(resource, cacheable)

    @JvmStatic
    fun isCacheable(resource: MediaResource?): Boolean = resource == null || cacheable[resource] != false
}
