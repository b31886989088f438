package com.dalreren.perftest

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reflection checks ConfigMethod runs on a config interface's methods and their parameters, and
 * the errors it raises (naming the method, and the parameter where there is one).
 */
object ParameterUtils {

    @JvmStatic
    fun methodError(method: Method, message: String, vararg args: Any?): IllegalArgumentException {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        return IllegalArgumentException(
            "$text\n    for method ${method.declaringClass.simpleName}.${method.name}"
        )
    }

    @JvmStatic
    fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): IllegalArgumentException {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        return methodError(method, "$text (parameter #${p + 1})")
    }

    @JvmStatic
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unexpected type: $type of ${type.javaClass.name}")
    }

    /** The index-th type argument of [type]; for a wildcard, its upper bound. */
    @JvmStatic
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        val types = type.actualTypeArguments
        require(index >= 0 && index < types.size) {
            "Index $index not in range [0,${types.size}) for $type"
        }
        val paramType = types[index]
        return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
    }

    /** True when [type] holds a type variable or wildcard anywhere, so it can't be read at run time. */
    @JvmStatic
    fun hasUnresolvableType(type: Type?): Boolean = when (type) {
        is Class<*> -> false
        is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
        is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
        is TypeVariable<*>, is WildcardType -> true
        else -> throw IllegalArgumentException("Unexpected type: $type")
    }
}
