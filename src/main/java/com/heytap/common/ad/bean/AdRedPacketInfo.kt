/*
 * Links a download state view and an ad entity to a channel, with mutable status.
 */
package com.heytap.common.ad.bean

import androidx.annotation.Keep
import com.heytap.common.ad.market.interf.IDownloadStateView

@Keep
data class AdRedPacketInfo(val view: IDownloadStateView? = null, val adEntity: AdEntity? = null, val channelId: String? = null, var status: AdRedPacketStatus? = null, var isUse: Boolean = false) {

    /**
     * Three-argument form that starts with a null status and isUse set to false.
     */
    constructor(view: IDownloadStateView?, adEntity: AdEntity?, channelId: String?) : this(view, adEntity, channelId, null, false)
}
