package com.heytap.common.ad.scene.patch.repo

import com.heytap.common.ad.bean.AdType

/** Reading the server's patch ads. */
object PatchVideoBusiness {

    // 广告类型码对应的类型, 未知的类型码为 null
    @JvmStatic
    fun typeCodeFrom(typeCode: Int): AdType? = AdType.from(typeCode)
}
