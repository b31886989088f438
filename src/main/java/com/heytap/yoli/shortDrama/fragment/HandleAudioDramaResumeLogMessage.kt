/*
 * Singleton supplier of a fixed log line for audio drama resume in another activity.
 */
package com.heytap.yoli.shortDrama.fragment

private object HandleAudioDramaResumeLogMessage : Function0<String> {
    override fun invoke(): String {
        return "handleAudioDramaResume: not this detail activity"
    }
}
