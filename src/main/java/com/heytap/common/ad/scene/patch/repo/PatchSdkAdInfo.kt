package com.heytap.common.ad.scene.patch.repo

import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.common.ad.scene.patch.bean.PatchAdBean
import com.ixtavio.feed.api.ad.UniqueAd

/**
 * A patch ad served by the ad SDK: the SDK's ad and the parser that holds it (the parser frees
 * the ad once the view is done with it).
 */
class PatchSdkAdInfo(
    val uniqueAd: UniqueAd?,
    @Transient val caPAdParser: CaAdParser?
) : PatchAdBean()
