package com.dalreren.perftest

/**
 * Calls a method by name on an object when the type is only known at run time.
 */
object ReflectionHelper {
    private const val TAG = "ReflectionHelper"

    /**
     * Invokes the public method [name] with [parameterTypes] on [target] and returns its result;
     * null when the method is missing or throws (logged).
     */
    @JvmStatic
    fun invokeMethod(target: Any, name: String, parameterTypes: Array<Class<*>>, args: Array<Any?>): Any? {
        return try {
            target.javaClass.getMethod(name, *parameterTypes).invoke(target, *args)
        } catch (e: ReflectiveOperationException) {
            AppLogger.warn(TAG, "cannot invoke $name on ${target.javaClass.name}: $e")
            null
        }
    }
}
