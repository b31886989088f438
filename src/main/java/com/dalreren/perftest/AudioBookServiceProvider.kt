/*
 * Routed service provider that forwards audiobook requests: the voice-book page starts the
 * audiobook play service, the playback switch goes to that service, and detail requests are
 * wrapped in a params object for the voice-book manager.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.melvalor.drama.voicebook.bean.GoAudioBookDetailParams
import com.melvalor.drama.voicebook.play.AudioBookPlayService

@Route(path = "/voice_book/voice_book_provider")
class AudioBookServiceProvider : IAudioBookServiceProvider {
    /**
     * Nothing is set up at init; each call works on its own.
     */
    override fun init(context: Context?) {

    }

    /**
     * Android O or later is required to open the page, because it starts the play service.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun openVoiceBookPage(
        context: Context,
        position: Int,
        tingbook_id: String?,
        moduleParams: ModuleParams?
    ) {
        AudioBookPlayService.startAudioService(context, position, tingbook_id, moduleParams)
    }

    override fun setAudioBookPlayback(on: Boolean) {
        AudioBookPlayService.setPlaybackEnabled(on)
    }

    override fun openAudioBookDetail(
        book: AudioBookInfo,
        position: Int,
        from: Int?,
        moduleParams: ModuleParams?
    ) {
        // The nullable `from` becomes text through toString.
        AIVoiceBookManager.goAudioBookDetail(GoAudioBookDetailParams(book, position, from.toString(), moduleParams))
    }
}
