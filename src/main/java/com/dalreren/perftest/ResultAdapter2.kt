package com.dalreren.perftest

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Turns the entities a config query found into the value the query returns.
 */
interface ResultAdapter2 {
    fun adapt(queryParams: EntityQueryParams, entities: List<*>): Any?

    companion object {
        /**
         * A collection result type gets the entities themselves; any other type the first entity,
         * or the query's default value when nothing was found.
         */
        fun defaultAdapter(): ResultAdapter2 = object : ResultAdapter2 {
            override fun adapt(queryParams: EntityQueryParams, entities: List<*>): Any? {
                val resultType = if (queryParams.entityType.isEmpty()) null else queryParams.getResultType()
                return if (isCollection(resultType)) {
                    entities
                } else {
                    entities.firstOrNull() ?: queryParams.defaultValue
                }
            }
        }

        private fun isCollection(type: Type?): Boolean {
            val raw = when (type) {
                is Class<*> -> type
                is ParameterizedType -> type.rawType as? Class<*>
                else -> null
            }
            return raw != null && Collection::class.java.isAssignableFrom(raw)
        }
    }
}
