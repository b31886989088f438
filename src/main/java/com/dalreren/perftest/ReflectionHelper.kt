package com.dalreren.perftest

/**
 * Calls a method found by name and parameter types at run time, for APIs that only some builds
 * of a library have.
 */
object ReflectionHelper {

    private const val TAG = "ReflectionHelper"

    /**
     * Invokes [name] with [args] on [target] (its public methods, then its class's own) and
     * returns the result; null when the class has no such method or the call fails.
     */
    @JvmStatic
    fun invokeMethod(target: Any, name: String, types: Array<Class<*>>, args: Array<Any?>): Any? {
        val clazz = target.javaClass
        val method = try {
            clazz.getMethod(name, *types)
        } catch (e: NoSuchMethodException) {
            try {
                clazz.getDeclaredMethod(name, *types).apply { isAccessible = true }
            } catch (e2: NoSuchMethodException) {
                Logger3.warn(TAG, "no method $name on ${clazz.name}")
                return null
            }
        }
        return try {
            method.invoke(target, *args)
        } catch (e: Exception) {
            Logger3.warn(TAG, "invoke $name on ${clazz.name} failed: $e")
            null
        }
    }
}
