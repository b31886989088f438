// Stand-in for the cloud-config SDK's list config provider (QueryListProvider, flattened into the
// app's package), which no registry serves. No config is downloaded here: the config's file (its
// trace's path) holds a JSON array; a query returns its elements (objects as maps of their fields)
// that match every queryMap entry.
package com.dalreren.perftest

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class QueryListProvider<T, P>(private val configTrace: ConfigTrace) : ConfigProvider2<T> {

    override fun hasInit(): Boolean = File(configTrace.configPath()).exists()

    @Suppress("UNCHECKED_CAST")
    override fun query(queryParams: EntityQueryParams): List<T> {
        val file = File(configTrace.configPath())
        if (!file.isFile) return emptyList()
        val array = JSONArray(file.readText())
        return (0 until array.length()).mapNotNull { index ->
            when (val element = array.opt(index)) {
                is JSONObject -> {
                    val fields = element.keys().asSequence().associateWith { element.optString(it) }
                    if (queryParams.queryMap.all { (key, value) -> fields[key] == value }) fields else null
                }
                JSONObject.NULL -> null
                else -> element
            }
        } as List<T>
    }

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        // Each query reads the file again, so a new version needs nothing here.
    }
}
