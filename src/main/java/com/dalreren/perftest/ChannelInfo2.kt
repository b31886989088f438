/*
 * Supplies tracking values for a channel: source, page, channel id and name.
 */
package com.dalreren.perftest

interface ChannelInfo2 {
    fun trackSource(): String?

    fun trackPageId(): String?

    fun trackChannelId(): String?
    fun trackChannelName(): String?

    fun trackDefault(): Boolean
}
