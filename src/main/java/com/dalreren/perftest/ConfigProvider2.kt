/*
 * Declares a provider that reports whether it is initialised, returns a list of T for query
 * parameters (possibly throwing IOException) and is told when a config changes, plus a factory
 * that builds one from a Context and a ConfigTrace. The default factory switches on configType: 2
 * gives ConfigFileProvider, 3 gives QueryListProvider, and 1 or any other value, such as 0, gives
 * EntityDBProvider.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import java.io.IOException

interface ConfigProvider2<T> {
    fun hasInit(): Boolean

    @Throws(IOException::class)
    fun query(queryParams: EntityQueryParams): List<T>

    fun onConfigChanged(configId: String, version: Int, moduleName: String)

    interface ProviderFactory<T> {
        fun create(context: Context, configTrace: ConfigTrace): ConfigProvider2<T>
    }

    companion object {
        val defaultFactory = object : ProviderFactory<Any> {
            override fun create(
                context: Context,
                configTrace: ConfigTrace
            ): ConfigProvider2<Any> {
                return when (configTrace.configType) {
                    1 -> EntityDBProvider<Any>(context, configTrace)
                    2 -> ConfigFileProvider(configTrace) as ConfigProvider2<Any>
                    3 -> QueryListProvider<Any, EntityQueryParams>(
                        configTrace
                    )
                    else -> {
                        EntityDBProvider<Any>(
                            context,
                            configTrace
                        )
                    }
                }
            }

        }
    }
}
