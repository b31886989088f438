package com.dalreren.perftest

/**
 * @Description : 实体，保存jsapi注解
 */
data class UnifiedJsApiAnnotationBean(
    val category: String,
    val name: String,
    val permissionStrategyClass: Class<*>?,
    val isSyncMethod: Boolean
)
