/*
 * Declares two login calls exposed to JavaScript through UnifiedJsApi in the "Login" category.
 * Each call names its own permission strategy: startLogin uses the level 1 default and isLogin the
 * level 2 default.
 */
package com.heytap.mid_kit.common.jsapi.interfaces

import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel1PermissionStrategy
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel2PermissionStrategy

interface ILoginJsApi {

    @UnifiedJsApi(
        category = "Login",
        name = "startLogin",
        permissionStrategy = DefaultLevel1PermissionStrategy::class
    )
    fun startLogin(source: String?)

    @UnifiedJsApi(
        category = "Login",
        name = "isLogin",
        permissionStrategy = DefaultLevel2PermissionStrategy::class
    )
    fun isLogin(): Boolean

}
