/*
 * Builds a lazy log message naming the episode index for auto-follow.
 */
package com.heytap.yoli.shortDrama.fragment

private class AutoFollowDramaLogMessage(private val epiIndex: Int) :
    Function0<String> {
    override fun invoke() = "enableAutoFollowDrama epiIndex:" + epiIndex

}
