/*
 * Returns the instance from ShortDramaWelfareManager.getInstance on every invocation.
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager

internal object WelfareManagerProvider : () -> ShortDramaWelfareManager {
    override fun invoke(): ShortDramaWelfareManager {
        return ShortDramaWelfareManager.getInstance()
    }
}
