package com.heytap.common.ad.scene.patch.bean

import java.io.Serializable

/** Where a patch ad is shown, for its statistics: the position of the video in its list. */
class PatchAdStatInfo @JvmOverloads constructor(var position: Int = 0) : Serializable
