package com.heytap.common.ad.bean

import java.io.Serializable

/**
 * Base of every ad the ad module's data providers hand out and its unified ad views bind.
 */
open class YoliUnifiedAdInfo : Serializable
