/*
 * Checks permission in two levels. The first white-list authenticator runs, with the second given
 * to ifFailure as its fallback. The level-2 authenticator is then given to ifSuccess on that
 * combined result.
 */
package com.heytap.unified.jsapi_permission.permission_strategy

import com.dalreren.perftest.PermissionStrategy
import com.dalreren.perftest.RequestFactory
import com.dalreren.perftest.Level2Authenticator
import com.dalreren.perftest.SfWhiteListAuth
import com.dalreren.perftest.SpWhiteListAuth

/**
 * @Desc 默认的两层权限校验
 */
class DefaultLevel2PermissionStrategy : PermissionStrategy {
    /**
     * checkPermission reads positions 0, 1 and 2 directly, so the order of this list decides which
     * check runs at each step.
     */
    private val strategies: java.util.ArrayList<RequestFactory> = arrayListOf(
        SpWhiteListAuth(),SfWhiteListAuth(), Level2Authenticator()
    )
    override fun checkPermission(
        url: String,
        fullApiName: String
    ) = strategies[0].createRequest(url, fullApiName).ifFailure {
        strategies[1].createRequest(url, fullApiName)
    }.ifSuccess {
        strategies[2].createRequest(url, fullApiName)
    }
}
