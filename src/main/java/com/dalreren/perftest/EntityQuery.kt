/*
 * Runs a cloud config query for one config code and turns the rows into a result chosen by the
 * caller. executeQuery picks its path by the type of the provider fetched at construction. A
 * database provider's rows are each passed through an entity converter, list and file providers
 * answer the query themselves, and any other provider yields an empty list. The rows, or an empty
 * list after any exception, go to the ResultAdapter2, so a failed query still yields an adapted
 * result instead of throwing. Factory.create returns an ObservableQueryExecutor instead when
 * isAsync is true.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import com.oplus.nearx.cloudconfig.impl.ObservableQueryExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 实体查询操作类
 *
 * 负责查询操作中“数据查询 + 结果转换”过程
 */
open class EntityQuery<T : Any>(
    private val cloudConfig: CloudConfigCtrl,
    val configCode: String
) {

    /**
     * 特定类型数据提供者
     */
    @Suppress("UNCHECKED_CAST")
    private val provider: ConfigProvider2<*> = cloudConfig.R(configCode, 0) as ConfigProvider2<Any>

    /**
     * 标识：Converter 是否应用到 QueryParams 的 Map 参数中
     *
     * 由于查询可能被重用， QueryParams 的 Map 参数可能被应用多次
     *
     * 使用原子操作进行防护多次转换导致条件异常问题
     */
    private val converterApplied = AtomicBoolean(false)

    /**
     * 名称
     */
    val name: String = "Observable[$configCode]"

    companion object Factory {

        /**
         * @param isAsync 为 true 时返回异步查询执行器
         */
        fun <T : Any> create(
            cloudConfig: CloudConfigCtrl,
            configCode: String,
            isAsync: Boolean = false
        ): EntityQuery<T> {
            return when (isAsync) {
                true -> ObservableQueryExecutor(cloudConfig, configCode)
                else -> EntityQuery(cloudConfig, configCode)
            }
        }
    }

    /**
     * 应用查询条件转换
     */
    private fun applyQueryConverter(
        queryConverter: Any?,
        queryMap: MutableMap<String, String>?
    ) {
        // A null or empty map has nothing to rewrite, and a converter that is not a QueryConverter
        // leaves the map as it is.
        if (queryMap.isNullOrEmpty()) return
        if (queryConverter is QueryConverter<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val newQueryMap = (queryConverter as QueryConverter<Map<String, String>, Map<String, String>>).convertQuery(queryMap)
            // The map is rewritten in place rather than replaced, because queryParams keeps the
            // same map object and the provider reads the conditions from it afterwards.
            queryMap.clear()
            queryMap.putAll(newQueryMap)
        }
    }

    /**
     * 创建实体转换器
     *
     * @param queryParams 查询参数
     * @param entityClass 实体类对象
     */
    private fun <T : Any> buildConverter(
        queryParams: EntityQueryParams,
        entityClass: Class<T>
    ): EntityConverter<T, Any>? {
        val entityConverter = cloudConfig
            .x(entityClass, queryParams.getResultType())

        val queryMap = queryParams.queryMap
        val queryLikeMap = queryParams.queryLike
        // With no query or like conditions, the method returns before touching converterApplied. A
        // later call that does carry conditions can therefore still claim the one-time conversion.
        if (queryMap.isNullOrEmpty() && queryLikeMap.isNullOrEmpty()) return entityConverter

        // The conversion runs only for the first call on this instance; reused QueryParams would
        // otherwise be converted again. compareAndSet claims the conversion in one atomic step,
        // so only one of two concurrent first calls converts.
        if (converterApplied.compareAndSet(false, true)) {
            applyQueryConverter(entityConverter, queryParams.queryMap)
            applyQueryConverter(entityConverter, queryParams.queryLike)
        }

        return entityConverter
    }

    /**
     * 执行查询
     *
     * @param queryParams 查询参数
     * @param adapter 结果适配器
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> executeQuery(
        queryParams: EntityQueryParams,
        adapter: ResultAdapter2
    ): R? {
        return try {
            val entities: List<*> = when (provider) {

                is EntityDBProvider -> {
                    val entityConverter = buildConverter(
                        queryParams = queryParams,
                        entityClass = CoreEntity::class.java
                    )

                    // Null rows are dropped. A row the converter maps to null is kept unconverted,
                    // and so is every row when no converter is found.
                    provider.a(queryParams)
                        .filterNotNull()
                        .map { entity -> entityConverter?.convert(entity) ?: entity }
                }

                is QueryListProvider<*, *> -> provider.query(queryParams)

                is ConfigFileProvider -> provider.query(queryParams)

                else -> emptyList<Any>()
            }

            cloudConfig.E().info(
                "Query[$configCode]",
                "\n$queryParams" +
                        ", \nEntityProvider：${provider.javaClass.simpleName}" +
                        ", \nQueryResult：$entities"
            )

            // R is not checked here; it must match the type the adapter actually returns.
            adapter.adapt(queryParams, entities) as R
        } catch (throwable: Exception) {
            cloudConfig.E().error(
                "Query[$configCode]",
                "query entities failed , reason is $throwable"
            )
            // Any Exception from the provider, the converter or the logging lands here; Errors are
            // not caught and still propagate.
            adapter.adapt(queryParams, emptyList<Any>()) as R
        }
    }

    open fun <R> queryEntities(
        queryParams: EntityQueryParams,
        adapter: ResultAdapter2 = ResultAdapter2.defaultAdapter()
    ): R? {
        return executeQuery(queryParams, adapter)
    }
}
