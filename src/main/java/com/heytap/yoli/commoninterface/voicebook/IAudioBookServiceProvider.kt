/*
 * Declares a routed service contract so other modules can open audio book screens and toggle audio
 * book playback without depending on the implementing module.
 */
package com.heytap.yoli.commoninterface.voicebook

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.stat.bean.ModuleParams

@Service(path = "/voice_book/voice_book_provider")
interface IAudioBookServiceProvider : IProvider {
    /**
     * Position and params default to null, so callers may pass only the book and source.
     */
    fun openAudioBookDetail(
        audioBookInfo: AudioBookInfo,
        source: Int,
        position: Int? = null,
        params: ModuleParams? = null,
    )

    fun openVoiceBookPage(
        context: Context,
        source: Int,
        bookId: String?,
        params: com.heytap.yoli.component.stat.bean.ModuleParams?,
    )

    fun setAudioBookPlayback(play: Boolean)
}
