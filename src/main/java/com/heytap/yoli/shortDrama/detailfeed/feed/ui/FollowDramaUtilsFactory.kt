/*
 * Creates a new FollowDramaUtils on every call instead of sharing one instance.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import com.melvalor.drama.widget.followdrama.FollowDramaUtils

internal object FollowDramaUtilsFactory : () -> FollowDramaUtils {
    override fun invoke(): FollowDramaUtils {
        return FollowDramaUtils()
    }
}
