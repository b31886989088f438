/*
 * Exposes whether teen mode is on through a suspend call, so callers must query it from a
 * coroutine.
 */
package com.melvalor.drama.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

@Service(path = "/teen_mode/moduleProvider")
interface ITeenModelProvider : IProvider {
    suspend fun isTeenModeOn(): Boolean
}
