package com.heytap.yoli.commoninterface.data.ad

import androidx.annotation.Keep

@Keep
open class SplashAdConfig(var sceneList: List<SplashAdScene> = ArrayList()) : AdConfig() {

    /**
     * Flag indicate if this splash ad is enabled
     *
     * @param openFrom open from which scene
     * @return `true` if ad is enabled, `false` if ad is disabled.
     */
    open fun enable(openFrom: String): Boolean {
        // With no scenes configured, only the global switch decides.
        if (sceneList.isEmpty()) {
            return super.enable()
        }

        var sceneMatch: Boolean? = null
        // An empty openFrom leaves sceneMatch null, so the ad stays disabled even when the global
        // switch is on.
        if (openFrom.isNotEmpty()) {
            // The first scene whose name is a prefix of openFrom wins, so list order matters, and
            // a scene with an empty name matches everything.
            sceneMatch = sceneList.find {
                openFrom.startsWith(it.scene)
            }?.sceneSwitch?.let {
                it == 1
            } ?: sceneList.find {
                it.scene == "other"
            }?.sceneSwitch?.let {
                it == 1
            }
        }

        return super.enable() && sceneMatch == true
    }

}
