/*
 * Subclass of SplashMcsActivity whose two overridden hooks always return false.
 */
package com.heytap.yoli.splash

class SplashLightActivity : SplashMcsActivity() {
    override fun isMcsSplashEnabled(): Boolean {
        return false
    }

    override fun isTransitionEnabled(): Boolean {
        return false
    }
}
