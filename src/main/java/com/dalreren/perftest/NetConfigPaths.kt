/*
 * Holds one route path constant for the network config service.
 */
package com.dalreren.perftest

/**
 * @Description 网络配置服务相关常量
 */
object NetConfigPaths {
    const val netConfigServicePath = "/config/net_config_service"
}
