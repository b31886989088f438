package com.dalreren.perftest

/**
 * 埋点api
 */
object StatisticsPaths {
    /*公共参数api*/
    const val PUBLIC_PARAMS_PATH = "/Statistics/PublicParams"
}
