/*
 * Lists the four string values a channel tab may take and, through StringDef, lets lint flag
 * annotated strings outside them.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import androidx.annotation.StringDef

@StringDef(ChannelTabType.HOME, ChannelTabType.THEATER, ChannelTabType.FOLLOW, ChannelTabType.MINE)
@Retention(AnnotationRetention.SOURCE)
annotation class ChannelTabType {
    companion object {// 内联类型，编译时期使用，不进行打包

        const val HOME = "home"
        const val THEATER = "theater"//剧场
        const val FOLLOW = "follow"//关注
        const val MINE = "mine"//我的

    }
}
