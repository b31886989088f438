package com.dalreren.perftest

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Finds how a type extends one of its supertypes, with the supertype's type arguments filled in
 * from the type it was reached from (e.g. a HashMap<String, Int> parameter read as
 * Map<String, Int>).
 */
object TypeUtils2 {

    @JvmStatic
    fun getSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type {
        require(supertype.isAssignableFrom(contextRawType))
        return resolve(context, contextRawType, genericSupertype(context, contextRawType, supertype))
    }

    private fun genericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        if (toResolve == rawType) return context
        if (toResolve.isInterface) {
            rawType.interfaces.forEachIndexed { i, iface ->
                if (iface == toResolve) return rawType.genericInterfaces[i]
                if (toResolve.isAssignableFrom(iface)) {
                    return genericSupertype(rawType.genericInterfaces[i], iface, toResolve)
                }
            }
        }
        if (!rawType.isInterface) {
            var current: Class<*> = rawType
            while (current != Any::class.java) {
                val superclass = current.superclass ?: break
                if (superclass == toResolve) return current.genericSuperclass
                if (toResolve.isAssignableFrom(superclass)) {
                    return genericSupertype(current.genericSuperclass, superclass, toResolve)
                }
                current = superclass
            }
        }
        return toResolve
    }

    /** Replaces the type variables of [toResolve] that [context] gives arguments for. */
    private fun resolve(context: Type, contextRawType: Class<*>, toResolve: Type): Type = when (toResolve) {
        is TypeVariable<*> -> resolveVariable(context, contextRawType, toResolve)
        is ParameterizedType -> {
            val args = toResolve.actualTypeArguments.map { resolve(context, contextRawType, it) }
            if (args == toResolve.actualTypeArguments.toList()) toResolve
            else ResolvedParameterizedType(toResolve.ownerType, toResolve.rawType, args.toTypedArray())
        }
        else -> toResolve
    }

    private fun resolveVariable(context: Type, contextRawType: Class<*>, variable: TypeVariable<*>): Type {
        val declaredBy = variable.genericDeclaration as? Class<*> ?: return variable
        val declaredByType = genericSupertype(context, contextRawType, declaredBy)
        if (declaredByType is ParameterizedType) {
            val index = declaredBy.typeParameters.indexOf(variable)
            return declaredByType.actualTypeArguments[index]
        }
        return variable
    }

    private class ResolvedParameterizedType(
        private val owner: Type?,
        private val raw: Type,
        private val args: Array<Type>
    ) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = args.clone()
        override fun getRawType(): Type = raw
        override fun getOwnerType(): Type? = owner
        override fun toString(): String = "${raw.typeName}<${args.joinToString(", ") { it.typeName }}>"
    }
}
