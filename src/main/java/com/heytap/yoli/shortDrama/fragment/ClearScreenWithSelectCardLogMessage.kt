/*
 * Lazily builds the clear-screen log text, e.g. "clearScreenWithSelectCard true".
 */
package com.heytap.yoli.shortDrama.fragment

private class ClearScreenWithSelectCardLogMessage(private val isClear: Boolean) : Function0<String> {
    override fun invoke(): String {
        return "clearScreenWithSelectCard $isClear"
    }
}
