/*
 * Lazily logs the drama title and current value for unlock status updates; the title is read only
 * when invoked.
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

private class UpdateUnlockStatusLogMessage(
    private val shortDramaInfo: ShortDramaInfo,
    private val current: Int,
) : Function0<String> {
    override fun invoke() =
        "detail update lock status " + shortDramaInfo.title + ",current:" + current
}
