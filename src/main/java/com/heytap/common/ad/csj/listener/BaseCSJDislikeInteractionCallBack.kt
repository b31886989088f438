/*
 * Implements every dislike callback as an empty body, so subclasses override only the events they
 * need and ignore the rest.
 */
package com.heytap.common.ad.csj.listener

import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * @Description csj的DislikeInteractionCallback 空实现
 */

open class BaseCSJDislikeInteractionCallBack : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {

    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {

    }

    override fun onCancel() {

    }
}
