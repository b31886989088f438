/*
 * Bundles a config code with exact and like string filters, extra info, an optional default value
 * and a list of types; by default every collection is concurrent, so the put methods can be called
 * from several threads.
 */
package com.dalreren.perftest

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

data class EntityQueryParams(
    val configCode: String,
    val queryMap: MutableMap<String, String> = ConcurrentHashMap(),
    val queryLike: MutableMap<String, String> = ConcurrentHashMap(),
    var defaultValue: Any? = null,
    val extInfo: MutableMap<String, Any> = ConcurrentHashMap(),
    val entityType: List<Type> = CopyOnWriteArrayList(),
) {
    /**
     * Throws on an empty list; the last type is the result.
     */
    fun getResultType(): Type = entityType.last()
    /**
     * Throws when fewer than two types are listed.
     */
    fun getSecondEntityType(): Type = entityType[1]

    fun putQueryLike(key: String, value: String) {
        queryLike[key] = value
    }

    fun putQueryMap(key: String, value: String) {
        queryMap[key] = value
    }

    fun putExtInfo(key: String, value: Any) {
        extInfo[key] = value
    }
}
