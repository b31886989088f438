package com.heytap.common.ad.data.impl.cavideo

import com.ixtavio.feed.api.params.MobileConfirmListener

/**
 * 是否允许 4G 环境下播放 视频 （用于播放控件状态提示）
 */
class CaVideoMobileConfirmListener : MobileConfirmListener() {
    /**
     * Always allows playback on mobile data, so the confirm prompt's choice is ignored.
     */
    override fun isMobileAllowed(): Boolean = true

    // 4G 播放 提示 closeWindow （用于播放控件状态提示）
    override fun onUserCheckAction(agree: Boolean, always: Boolean) {}
}
