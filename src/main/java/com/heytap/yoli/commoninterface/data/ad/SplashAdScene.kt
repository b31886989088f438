/*
 * Pairs a scene prefix with its switch, where 1 means on.
 */
package com.heytap.yoli.commoninterface.data.ad

import androidx.annotation.Keep

@Keep
class SplashAdScene(var scene: String = "", var sceneSwitch: Int = 0)
