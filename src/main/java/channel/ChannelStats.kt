package channel

/**
 * The channel a list page shows, as its stats report it: the channel's name and id ("-1" when the
 * page was opened without one).
 */
data class ChannelStats(val channelName: String, val channelId: String) {
    companion object {
        @JvmStatic
        fun create(channelName: String, channelId: String): ChannelStats = ChannelStats(channelName, channelId)
    }
}
