package com.heytap.yoli.splash.widget

import com.heytap.yoli.splash.DramaSplashActivity

/**
 * Splash screen that inherits all of DramaSplashActivity's behaviour unchanged.
 */
class DramaSplashAdActivity : DramaSplashActivity()
