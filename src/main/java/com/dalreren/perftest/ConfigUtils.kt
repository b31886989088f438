package com.dalreren.perftest

/**
 * Typed reads from a player config map (PlayerConfig and the like) and merging of one config into
 * another.
 */
object ConfigUtils {

    /**
     * The value under [key] when it is of type [cls] (primitive classes match their boxed
     * values); else [defaultValue], also for a null map or key.
     */
    @JvmStatic
    fun <T> getValue(config: Map<String, *>?, key: String?, cls: Class<out T>, defaultValue: T): T {
        if (config == null || key == null) {
            return defaultValue
        }
        val value = config[key] ?: return defaultValue
        @Suppress("UNCHECKED_CAST")
        return if (cls.kotlin.javaObjectType.isInstance(value)) value as T else defaultValue
    }

    /** The same as [getValue], for `ConfigUtils[config, key, cls, default]`. */
    operator fun <T> get(config: Map<String, *>?, key: String?, cls: Class<out T>, defaultValue: T): T =
        getValue(config, key, cls, defaultValue)

    /**
     * Puts every entry of [source] into [target]; unless [append], [target] is cleared first so it
     * ends up holding just the source's entries.
     */
    @JvmStatic
    fun <M : MutableMap<String, Any?>> merge(target: M, source: Map<String, Any?>?, append: Boolean): M {
        if (!append) {
            target.clear()
        }
        if (source != null) {
            target.putAll(source)
        }
        return target
    }
}
