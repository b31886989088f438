/*
 * Creates a new FollowDramaUtils on every call and never reuses an instance.
 */
package com.melvalor.drama.follow.ui

import com.melvalor.drama.widget.followdrama.FollowDramaUtils

private object FollowDramaUtilsProvider : () -> FollowDramaUtils {
    override fun invoke(): FollowDramaUtils {
        return FollowDramaUtils()
    }
}
