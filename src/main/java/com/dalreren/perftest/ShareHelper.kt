package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import com.melvalor.drama.share.WxShareHelper
import com.melvalor.drama.share.bean.ShareBeanInfo

/**
 * Shares a drama's page to WeChat (a chat or the timeline) through [WxShareHelper]: title, summary,
 * page address and the cover as thumbnail.
 */
object ShareHelper {

    @JvmStatic
    fun shareToWechat(shareBeanInfo: ShareBeanInfo, context: Context) = share(shareBeanInfo, context, false)

    @JvmStatic
    fun shareToWechatMoment(shareBeanInfo: ShareBeanInfo, context: Context) = share(shareBeanInfo, context, true)

    private fun share(info: ShareBeanInfo, context: Context, isMoment: Boolean) {
        if ((context as? Activity)?.isFinishing == true) return
        WxShareHelper.shareHtml(info.title, info.summary, info.shareUrl, info.picUrl, isMoment)
    }
}
