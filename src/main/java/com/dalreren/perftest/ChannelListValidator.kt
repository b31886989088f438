/*
 * Checks whether a channel list passes a name-length rule that depends on how many channels there
 * are. Only lists of two or three entries can pass; every other size fails.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo

/**
 * Channel列表验证器
 * 用于验证Channel列表的有效性
 *
 */
object ChannelListValidator {

    /**
     * 规则：
     * 1. 2个Channel：两个Channel的名称长度都必须是4
     * 2. 3个Channel：至少有一个Channel的名称长度是4
     * 不能有的情况：2个channel，其中有一个不符合就不行；3个channel,只有一个符合就行
     *
     * @param channels 要验证的Channel列表
     * @return 验证是否通过
     */
    internal fun isValidChannelList(channels: List<ChannelInfo>?): Boolean {
        if (channels.isNullOrEmpty()) return false
        // A null channelName never matches, because null?.length == 4 is false. For example, names
        // "ABCD", "AB" and null: as three channels this passes, but "ABCD" and null as two
        // channels fails.
        return when (channels.size) {
            pairChannelCount -> {
                // 2个Channel：两个Channel的名称长度都必须是4
                channels[0].channelName?.length == channelNameLength && channels[1].channelName?.length == channelNameLength
            }
            tripleChannelCount -> {
                // 3个Channel：只要其中一个Channel的名称长度是4即可
                channels.any { it.channelName?.length == channelNameLength }
            }
            else -> {
                false
            }
        }
    }

    private const val channelNameLength = 4
    private const val pairChannelCount = 2
    private const val tripleChannelCount = 3

}
