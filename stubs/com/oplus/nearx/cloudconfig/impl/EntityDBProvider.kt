// Stand-in for the cloud-config SDK's database config provider (com.oplus.nearx.cloudconfig.impl
// .EntityDBProvider), which no registry serves. No config database is downloaded here: the config's
// file (its trace's path) holds a JSON array of objects, one entity each; a query returns the
// entities whose fields equal every queryMap entry and contain every queryLike value.
package com.oplus.nearx.cloudconfig.impl

import android.content.Context
import com.dalreren.perftest.ConfigProvider2
import com.dalreren.perftest.ConfigTrace
import com.dalreren.perftest.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import org.json.JSONArray
import java.io.File

class EntityDBProvider<T>(
    private val context: Context,
    private val configTrace: ConfigTrace
) : ConfigProvider2<T> {

    @Volatile
    private var entities: List<CoreEntity>? = null

    override fun hasInit(): Boolean = File(configTrace.configPath()).exists()

    /** The entities matching the query's conditions. */
    fun a(queryParams: EntityQueryParams): List<CoreEntity> =
        load().filter { entity ->
            queryParams.queryMap.all { (key, value) -> entity.data[key] == value } &&
                queryParams.queryLike.all { (key, value) -> entity.data[key]?.contains(value) == true }
        }

    @Suppress("UNCHECKED_CAST")
    override fun query(queryParams: EntityQueryParams): List<T> = a(queryParams) as List<T>

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        if (configId == configTrace.configId()) {
            entities = null
        }
    }

    private fun load(): List<CoreEntity> {
        entities?.let { return it }
        val file = File(configTrace.configPath())
        val loaded = if (file.isFile) {
            val array = JSONArray(file.readText())
            (0 until array.length()).mapNotNull { index ->
                array.optJSONObject(index)?.let { json ->
                    CoreEntity(json.keys().asSequence().associateWith { json.optString(it) })
                }
            }
        } else {
            emptyList()
        }
        entities = loaded
        return loaded
    }
}
