package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of strings as one preference value (a JSON array), so records holding commas or
 * '&' come back unchanged.
 */
object StringListConverter {

    private val gson = Gson()

    /** The stored list, or null when nothing (or no readable list) is stored. */
    @JvmStatic
    fun stringToList(value: String?): MutableList<String>? {
        if (value.isNullOrEmpty()) return null
        return try {
            gson.fromJson<MutableList<String>>(value, object : TypeToken<MutableList<String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun listToString(list: List<String>): String = gson.toJson(list)
}
