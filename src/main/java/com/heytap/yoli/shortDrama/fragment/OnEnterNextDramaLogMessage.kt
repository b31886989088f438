/*
 * Lazily builds a log line with the entered position, e.g. "onEnterNextDrama--3".
 */
package com.heytap.yoli.shortDrama.fragment

internal class OnEnterNextDramaLogMessage(private val currentPosition: Int) :
    Function0<String> {
    override fun invoke() = "onEnterNextDrama--$currentPosition"
}
