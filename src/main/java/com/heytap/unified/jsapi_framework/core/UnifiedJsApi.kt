package com.heytap.unified.jsapi_framework.core

import com.heytap.unified.jsapi_framework.core.permission.NoCheckJsApiPermissionStrategy
import kotlin.reflect.KClass

/**
 * Marks a public method as a JS API, called from the page as "category.name". The permission
 * strategy class (a PermissionStrategy with a no-argument constructor) checks the page url before
 * each call; a sync method returns its result, an async one takes a trailing ValueCallback2.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class UnifiedJsApi(
    val category: String,
    val name: String,
    val permissionStrategy: KClass<*> = NoCheckJsApiPermissionStrategy::class,
    val isSyncMethod: Boolean = true
)
