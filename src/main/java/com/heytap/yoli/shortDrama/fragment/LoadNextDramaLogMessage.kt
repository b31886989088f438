/*
 * Singleton supplier of a fixed log line for skipping next-drama loading on material.
 */
package com.heytap.yoli.shortDrama.fragment

private object LoadNextDramaLogMessage : Function0<String> {
    override fun invoke(): String {
        return "loadNextDramaIfNeed drama is material return"
    }
}
