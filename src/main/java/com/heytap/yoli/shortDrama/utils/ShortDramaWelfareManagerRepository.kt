package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.Router

/**
 * 短剧仓储，通过路由获取，延迟初始化
 */
private val shortDramaRepository by lazy {
    // This is resolved on first access only. The cast throws ClassCastException if the service
    // registered at this route is not an IShortDramaRepository.
    Router.getService("/short_drama/service/repo") as IShortDramaRepository
}
