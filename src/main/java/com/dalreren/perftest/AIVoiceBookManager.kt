package com.dalreren.perftest

import com.alibaba.android.arouter.launcher.ARouter
import com.melvalor.drama.voicebook.bean.GoAudioBookDetailParams

/**
 * Opens the audio-book detail page (/voice_book/detail) with the extras AudioBookJumpParam reads.
 */
object AIVoiceBookManager {
    fun goAudioBookDetail(params: GoAudioBookDetailParams) {
        ARouter.getInstance()
            .build("/voice_book/detail")
            .withString("bookId", params.book.voiceBookId)
            .withInt("bookTargetChapter", params.getRealTargetChapterNum())
            .withString("smodulePos", params.sposition)
            .withSerializable("sModuleParams", params.sModuleParams)
            .navigation()
    }
}
