/*
 * Creates a new RecommendRepository on every call, usable as a () -> RecommendRepository function
 * value.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.melvalor.drama.widget.recommend.repository.RecommendRepository

/**
 * 推荐仓库工厂
 */
internal object RecommendRepositoryFactory : () -> RecommendRepository {
    override operator fun invoke(): RecommendRepository {
        return RecommendRepository()
    }
}
