package com.dalreren.perftest

/** Reads fields that a class does not open. */
object ReflectionUtils {
    /** The value of the field [name] declared by [clazz] on [target] (null target: a static field). */
    @JvmStatic
    fun getFieldValue(clazz: Class<*>, name: String, target: Any?): Any? {
        val field = clazz.getDeclaredField(name)
        field.isAccessible = true
        return field.get(target)
    }
}
