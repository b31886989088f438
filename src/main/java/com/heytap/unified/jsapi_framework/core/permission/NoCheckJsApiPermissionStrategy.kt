/*
 * Grants every JS API call, whatever the URL or API name, because checkPermission always returns
 * ResultCode.success.
 */
package com.heytap.unified.jsapi_framework.core.permission

import com.dalreren.perftest.PermissionStrategy
import com.dalreren.perftest.ResultCode

internal class NoCheckJsApiPermissionStrategy : PermissionStrategy {
    override fun checkPermission(url: String, fullApiName: String): ResultCode {
        return ResultCode.success
    }
}
