/*
 * Builds a new AdConfigs on every call, with fixed autoplay, keep-screen-on and blocking-dialog
 * values.
 */
package com.melvalor.drama.utils

import com.ixtavio.feed.api.params.AdConfigs

internal object AdConfigFactory : () -> AdConfigs {
    override fun invoke(): AdConfigs = AdConfigs.Builder()
        .setAutoPlayType(1)
        .setKeepScreenOnWhenPlaying(2)
        .setShowBlockingDialog(2)
        .build()
}
