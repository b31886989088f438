/*
 * Looks up the "/short_drama/service/repo" service through Router on every call and casts it,
 * throwing if the result is not an IShortDramaRepository.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.Router

/**
 * 仓库工厂
 */
internal object RepositoryFactory : () -> IShortDramaRepository {
    override operator fun invoke(): IShortDramaRepository {
        return Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }
}
