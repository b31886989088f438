/*
 * Builds listen-book WidgetParams for statistics from an AudioBookInfo or an AudioBookPlayInfo,
 * filling strategy, reason and history fields with the "-1" placeholder and fixing category to
 * "listenBook". The ItemContext extensions keep a play scene and module params as extras under
 * fixed keys, so builders can read the scene stored earlier.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.stat.bean.ModuleParams

fun AudioBookInfo.buildBookPlayParams(
    position: Int? = null,
    playScene: String? = null,
    chapterInfo: AudioBookChapterInfo? = null
): WidgetParams {
    // Chapter number and length come from chapterInfo when given, else from realCurrentChapter.
    // position is zero-based and sent one-based (index 2 becomes "3"), null sending "-1"; a null
    // playScene is sent as "0".
    return WidgetParams.Builder()
            .setEp(chapterInfo?.chapterNum?.toString() ?: realCurrentChapter?.chapterNum.toString())
            .setEpStatus("0")
            .setVideoLength(chapterInfo?.duration?.toString() ?: realCurrentChapter?.duration.toString())
            .setCategory("listenBook")
            .setContentProvider(source)
            .setSid(voiceBookId)
            .setSidName(bookName ?: "-1")
            .setMaxEp(chapterTotalNum.toString())
            .setPlayContainer("1")
            .setContentProvider(source)
            .setShowReason("-1")
            .setStratagyID("-1")
            .setStratagyPos("-1")
            .setPosition(if (position == null) "-1" else "${position + 1}")
            .setPlayScene(playScene ?: "0")
            .setHistoryStatus("-1")
            .setMaxEp(chapterTotalNum.toString())
            .build()
}

/**
 * Chapter number comes from the play info and the length from the explicit duration argument; the
 * position and play-scene rules match buildBookPlayParams.
 */
fun AudioBookPlayInfo.buildPlayInfoParams(playScene: String? = null, position: Int? = null, duration: Long): WidgetParams {
    return WidgetParams.Builder()
        .setContentProvider(source)
        .setSid(bookId)
        .setSidName(bookName)
        .setMaxEp(chapterTotalNum.toString())
        .setPlayContainer("1")
        .setCategory("listenBook")
        .setShowReason("-1")
        .setStratagyID("-1")
        .setStratagyPos("-1")
        .setPosition("-1")
        .setPosition(if (position == null) "-1" else "${position + 1}")
        .setPlayScene(playScene ?: "0")
        .setHistoryStatus("-1")
        .setEp(chapterNum.toString())
        .setEpStatus("0")
        .setVideoLength(duration.toString())
        .build()
}

private const val VOICE_MODULE_PARAMS_KEY = "voice_module_params"

fun ItemContext.getPlayScene(): String? {
    // A plain cast: an extra of another type throws ClassCastException instead of returning null.
    return this.getExtra("playScene") as String?
}

fun ItemContext.getVoiceModuleParams(): ModuleParams? {
    // A safe cast: an extra of another type yields null.
    return this.getExtra(VOICE_MODULE_PARAMS_KEY) as? ModuleParams?
}

fun ItemContext.setPlayScene(playScene: String?) {
    // A null scene is stored as "0", so getPlayScene then returns "0", not null.
    this.putExtra("playScene", playScene ?: "0")
}

fun ItemContext.setVoiceModuleParams(moduleParams: ModuleParams?) {
    this.putExtra(VOICE_MODULE_PARAMS_KEY, moduleParams)
}
