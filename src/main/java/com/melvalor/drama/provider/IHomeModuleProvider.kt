package com.melvalor.drama.provider

import androidx.fragment.app.Fragment
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Service lookup goes by this path, so renaming it breaks every caller that resolves the home
 * provider by path.
 */
@Service(path = "/home/moduleProvider")
interface IHomeModuleProvider: IModuleProvider {

    /**
     * 打开短剧详情
     * @param dramaInfo 短剧信息
     * @param autoPlay 是否自动播放
     * @param selectIndex 选中的索引
     * @param sourceIndex 来源索引
     * @param moduleParams 模块参数
     * @param fromSearch 是否来自搜索
     * @param fromHistory 是否来自历史记录
     * @param fromPush 是否来自推送
     */
    fun openShortDramaDetail(
        dramaInfo: ShortDramaInfo,
        autoPlay: Boolean = true,
        selectIndex: Int,
        sourceIndex: Int? = null,
        moduleParams: ModuleParams? = null,
        fromSearch: Boolean = false,
        fromHistory: Boolean = false,
        fromPush: Boolean = false
    )

    /**
     * isPlaying is an Int rather than a Boolean, so implementations decide which values count as
     * playing.
     */
    fun updateWatchDuration(
        currentPosMs: Long,
        isPlaying: Int,
    )

    /**
     * 跳转到指定标签页和频道
     * @param targetTab 目标标签
     * @param targetChannel 目标频道
     * @param targetSubChannel 目标子频道
     */
    fun jumpTabAndChannel(targetTab: String, targetChannel: String? = null, targetSubChannel: String? = null)

    /**
     * 附加到Fragment
     */
    fun attachToFragment(fragment: Fragment)

    /**
     * 报告弹窗曝光
     * @param moduleParams 模块参数
     * @param dramaInfo 短剧信息
     * @param pageParams 页面参数
     * @param index 索引
     * @param blurBackground 是否模糊背景
     * @param ext 扩展参数
     */
    fun reportPopWindowExpose(
        moduleParams: ModuleParams?,
        dramaInfo: ShortDramaInfo,
        pageParams: PageParams?,
        index: Int = -1,
        blurBackground: Boolean? = null,
        ext: Map<String, String?> = mutableMapOf()
    )

    /**
     * 报告弹窗点击
     * @param moduleParams 模块参数
     * @param dramaInfo 短剧信息
     * @param pageParams 页面参数
     * @param action 动作
     * @param index 索引
     * @param ext 扩展参数
     */
    fun reportPopWindowClick(
        moduleParams: ModuleParams?,
        dramaInfo: ShortDramaInfo,
        pageParams: PageParams?,
        action: String,
        index: Int = -1,
        ext: Map<String, String?> = mutableMapOf()
    )

    /**
     * 报告模块曝光
     * @param moduleParams 模块参数
     * @param pageParams 页面参数
     * @param adIds 广告ID
     */
    fun reportModuleExpose(
        moduleParams: Map<String, String?>,
        pageParams: PageParams?,
        adIds: String
    )

    /**
     * 报告页面统计
     * @param map 统计数据
     * @param pageParams 页面参数
     */
    fun reportPageStat(map: Map<String, String?>,pageParams: PageParams?)

    /**
     * 报告短剧事件
     * @param eventType 事件类型
     * @param moduleParams 模块参数
     * @param dramaInfo 短剧信息
     * @param pageBean 页面信息
     * @param eventId 事件ID
     * @param labelValue 标签值
     */
    fun reportDramaEvent(eventType: Int, moduleParams: ModuleParams?, dramaInfo: ShortDramaInfo?, pageBean: PageParams?, eventId: String, labelValue: String)

    /**
     * 报告搜索结果
     * @param pageParams 页面参数
     * @param search 搜索关键词
     * @param searchSession 搜索会话ID
     * @param tabId 标签ID，默认为"-1"
     * @param exposeWay 曝光方式
     * @param exposeOrder 曝光顺序
     * @param requestId 请求ID
     */
    fun reportSearchResults(
        pageParams: PageParams?,
        search: String,
        searchSession: String,
        tabId: String = "-1",
        exposeWay: String,
        exposeOrder: String,
        requestId: String
    )

    /**
     * 报告搜索点击
     * @param pageParams 页面参数
     * @param search 搜索关键词
     * @param searchSession 搜索会话ID
     * @param tabId 标签ID，默认为"-1"
     */
    fun reportSearchClick(
        pageParams: PageParams?,
        search: String,
        searchSession: String,
        tabId: String = "-1"
    )

    /**
     * 报告短剧项目点击
     * @param selectIndex 选中索引
     * @param moduleParams 模块参数
     * @param dramaInfo 短剧信息
     * @param pageParams 页面参数
     */
    fun reportDramaItemClick(
        selectIndex: Int,
        moduleParams: ModuleParams?,
        dramaInfo: ShortDramaInfo?,
        pageParams: PageParams?
    )

    /**
     * Takes no arguments, so the implementation has to locate the home page itself.
     */
    fun refreshHomePage()
}
