package com.dalreren.perftest

/**
 * Reads the stored search history records ("word,type&wordSource=...&wordId=...", newest first).
 */
object HistoryWordParser {

    @JvmStatic
    fun parse(stored: String?): List<String>? = StringListConverter.stringToList(stored)
}
