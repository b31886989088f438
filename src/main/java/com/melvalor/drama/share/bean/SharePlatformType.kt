/*
 * Lists the share targets a ShareBeanInfo can name: WeChat friends or WeChat Moments.
 */
package com.melvalor.drama.share.bean

enum class SharePlatformType {
    /**微信好友*/
    WECHAT,

    /**微信朋友圈*/
    WECHAT_MOMENT,
}
