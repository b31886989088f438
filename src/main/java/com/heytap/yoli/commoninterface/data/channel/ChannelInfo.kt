package com.heytap.yoli.commoninterface.data.channel

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.dalreren.perftest.ChannelInfo2
import java.io.Serializable

/**
 * <p>Description: 频道信息</p>
 */
@Keep
@Entity(tableName = "channels")
data class ChannelInfo(
    /**
     * 短视频频道id
     */
    var channelId: String? = "",

    /**
     * 短视频频道名称
     */
    var channelName: String? = "",

    /**
     * 页面id
     */
    val pageId: String? = "",

    /**
     * 频道来源
     */
    var source: String? = "",

    /**
     * 当前挂载频道的tab的类型
     */
    var tabType: String = TabTypeHelper.TabType.HOME.type,

    /**
     * 当前挂载频道的tab的id
     */
    var tabId: String = "",

    /**
     * 是否为频道列表中的默认显示的频道，1为默认
     */
    val isDefault: Int = 0,

    /**
     * 频道类型
     * @see ChannelInfo.TYPE_VIDEO
     */
    var channelType: String? = null,//非必需

    /**
     * 页面链接
     */
    var pageUrl: String? = "",

    /**
     * 页面容器
     */
    var pageContainer: String? = "",
) : Serializable, ChannelInfo2 {
    companion object {
        /**
         * 频道类型：视频
         */
        const val TYPE_VIDEO = "video"
    }

    /**
     * 主键id，本地自增
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Lists only the constructor properties, so the local row id never shows up in logged output.
     */
    override fun toString(): String {
        return "ChannelInfo(channelId=$channelId, channelName=$channelName, pageId=$pageId, source=$source, tabType=$tabType, tabId=$tabId, isDefault=$isDefault, channelType=$channelType, pageUrl=$pageUrl, pageContainer=$pageContainer)"
    }

    /**
     * The track accessors hand back fields as stored, so callers can get null or the empty-string
     * defaults.
     */
    override fun trackChannelId(): String? {
        return channelId
    }

    /**
     * Only the value 1 counts as default; 0 and any other number give false.
     */
    override fun trackDefault(): Boolean {
        return isDefault == 1
    }

    override fun trackPageId(): String? {
        return pageId
    }

    override fun trackChannelName(): String? {
        return channelName
    }

    override fun trackSource(): String? {
        return source
    }

}
