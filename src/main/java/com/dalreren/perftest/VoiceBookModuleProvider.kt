/*
 * Serves the voice book module to other modules through an ARouter provider. It hands out the main
 * audio book fragment, sends detail navigation to AIVoiceBookManager, and turns clicks and
 * exposures into statistics. Four methods share one chain: it starts with
 * AudioBookStatParams.create(), adds module, book and page parameters, and ends in reportClick or
 * reportExpose.
 */
package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.melvalor.drama.provider.IVoiceBookModuleProvider
import com.melvalor.drama.voicebook.bean.GoAudioBookDetailParams
import com.melvalor.drama.voicebook.ui.AudioBookMainFragment

/**
 * ARouter looks this provider up by this path.
 */
@Route(path = "/voice_book/moduleProvider")
class VoiceBookModuleProvider : IVoiceBookModuleProvider {
    override fun getModuleClass(): Class<*> {
        return AudioBookMainFragment::class.java
    }

    /**
     * Creates a new fragment instance on each call, of the class that getModuleClass reports.
     */
    override fun getModuleFragment(): BaseFragment {
        return AudioBookMainFragment()
    }

    override fun init(context: Context?) {

    }

    override fun openVoiceBookDetail(
        book: AudioBookInfo,
        position: Int,
        chapterNum: Int?,
        params: ModuleParams?
    ) {
        // A null chapterNum becomes the text "null" rather than an empty value, and 3 becomes "3".
        AIVoiceBookManager.goAudioBookDetail(
            GoAudioBookDetailParams(
                book,
                position,
                chapterNum.toString(),
                params
            )
        )
    }

    override fun reportAudioPlayClick(
        info: AudioBookPlayInfo,
        params: PageParams?,
        clickType: String,
        clickName: String
    ) {
        // Module ID, name and position are fixed here instead of coming from the caller, and the
        // play info is tagged with the out-flow source string.
        AudioBookStatParams.create()
            .addModuleParams(
                ModuleParams(
                    moduleID = "tingshu_out_flow",
                    moduleName = "out_flow_tingshu",
                    modulePos = "1"
                )
            )
            .addAudioBookPlayInfo(info, "out_flow_tingshu_small")
            .addPageParams(params)
            .reportClick(clickType, clickName)
    }

    override fun reportAudioBookClick(
        position: Int,
        moduleParams: ModuleParams?,
        bookInfo: AudioBookInfo,
        pageParams: PageParams?,
        clickType: String,
        clickName: String
    ) {
        // Differs from reportAudioBookExpose only in the final reportClick call.
        AudioBookStatParams.create()
            .addModuleParams(moduleParams)
            .addPositionAndBookInfo(position, bookInfo)
            .addPageParams(pageParams)
            .reportClick(clickType, clickName)
    }

    override fun openAudioPlayer(info: AudioBookPlayInfo, params: PageParams?) {
        // Builds the same parameters as reportAudioPlayClick but ends in reportExpose, so this
        // method records an exposure and does nothing else.
        AudioBookStatParams.create()
            .addModuleParams(
                ModuleParams(
                    moduleID = "tingshu_out_flow",
                    moduleName = "out_flow_tingshu",
                    modulePos = "1"
                )
            )
            .addAudioBookPlayInfo(info, "out_flow_tingshu_small")
            .addPageParams(params)
            .reportExpose()
    }

    override fun reportAudioBookExpose(
        position: Int,
        moduleParams: ModuleParams?,
        bookInfo: AudioBookInfo,
        pageParams: PageParams?
    ) {
        AudioBookStatParams.create()
            .addModuleParams(moduleParams)
            .addPositionAndBookInfo(position, bookInfo)
            .addPageParams(pageParams)
            .reportExpose()
    }
}
