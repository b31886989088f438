package com.melvalor.drama.provider

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Service lookup goes by this path string.
 */
@Service(path = "/voice_book/moduleProvider")
interface IVoiceBookModuleProvider : IModuleProvider {
    /**
     * 打开声音书详情
     * @param voiceBookInfo 声音书信息
     * @param position 播放位置
     * @param fromPush 是否来自推送
     * @param moduleParams 模块参数
     */
    fun openVoiceBookDetail(
        voiceBookInfo: AudioBookInfo,
        position: Int,
        fromPush: Int? = null,
        moduleParams: ModuleParams? = null,
    )

    /**
     * 打开音频播放器
     * @param audioBookDramaInfo 音频书短剧信息
     * @param pageParams 页面参数
     */
    fun openAudioPlayer(
        audioBookDramaInfo: AudioBookPlayInfo,
        pageParams: PageParams?,
    )

    /**
     * 报告音频播放点击
     * @param audioBookDramaInfo 音频书短剧信息
     * @param pageParams 页面参数
     * @param fId F_ID
     * @param funcName 功能名称
     */
    fun reportAudioPlayClick(
        audioBookDramaInfo: AudioBookPlayInfo,
        pageParams: PageParams?,
        fId: String,
        funcName: String,
    )

    /**
     * 报告声音书点击
     * @param selectIndex 选中索引
     * @param moduleParams 模块参数
     * @param dramaInfo 声音书信息
     * @param pageParams 页面参数
     * @param locationId 位置ID
     * @param fId F_ID
     */
    fun reportAudioBookClick(
        selectIndex: Int,
        moduleParams: ModuleParams?,
        dramaInfo: AudioBookInfo,
        pageParams: PageParams?,
        locationId: String,
        fId: String,
    )

    /**
     * 报告声音书曝光
     */
    fun reportAudioBookExpose(
        selectIndex: Int,
        moduleParams: ModuleParams?,
        dramaInfo: AudioBookInfo,
        pageParams: PageParams?,
    )
}
