/*
 * Builds a message from binge-watch status and watch count joined by an underscore, for example
 * status 1 and count 5 end in "1_5".
 */
package com.melvalor.drama.follow.ui

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

public class FollowDramaOriginalStatusMessage(public val shortDramaInfo: ShortDramaInfo) : () -> String {
    public override fun invoke(): String {
        return "history follow drama original status_count:" + shortDramaInfo.bingeWatchStatus + "_" + shortDramaInfo.watchCount
    }
}
