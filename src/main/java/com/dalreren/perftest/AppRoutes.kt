/*
 * Keeps the service route path as a compile-time constant.
 */
package com.dalreren.perftest

/**
 * 路由地址
 */
class AppRoutes {
    companion object {
        const val SERVICE_PATH = "/app/service"
    }
}
