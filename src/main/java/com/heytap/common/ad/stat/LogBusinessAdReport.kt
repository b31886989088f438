package com.heytap.common.ad.stat

import com.heytap.common.ad.bean.Advert
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo

/** Turns the ads of the business pages into the report's ad record. */
object LogBusinessAdReport {

    /**
     * The report record of a patch ad; it carries the day's click count (dayNums), which the
     * download observer keeps current.
     */
    @JvmStatic
    fun convertToAdvert(
        ad: PatchAdInfo,
        position: Int,
        dayNums: Int,
        posId: String?,
        pageId: String?,
        adCode: String?
    ): Advert = Advert().apply {
        this.dayNums = dayNums
    }
}
