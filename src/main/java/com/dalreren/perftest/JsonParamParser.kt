package com.dalreren.perftest

import com.google.gson.Gson
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns one JS API argument, received as text, into the value the Java parameter type takes.
 */
object JsonParamParser {

    private val gson = Gson()

    fun parse(value: String, type: Type): Any? = when (type) {
        String::class.java, CharSequence::class.java, Any::class.java -> value
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value.toBoolean()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> value.toShort()
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> value.toByte()
        JSONObject::class.java -> JSONObject(value)
        JSONArray::class.java -> JSONArray(value)
        else -> gson.fromJson<Any>(value, type)
    }
}
