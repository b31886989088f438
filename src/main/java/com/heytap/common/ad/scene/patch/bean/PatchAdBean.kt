package com.heytap.common.ad.scene.patch.bean

import java.io.Serializable

/**
 * One patch ad (shown before, during, on pause of or after a video); the server's ads and the
 * ad SDK's ads are both kinds of it.
 */
open class PatchAdBean : Serializable
