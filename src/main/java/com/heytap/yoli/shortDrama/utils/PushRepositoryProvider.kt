/*
 * Creates a new PushRepository on every call, so callers share no instance.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.push.utils.PushRepository

private object PushRepositoryProvider : () -> PushRepository {
    override fun invoke(): PushRepository {
        return PushRepository()
    }
}
