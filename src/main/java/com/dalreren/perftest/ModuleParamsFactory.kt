/*
 * Builds ModuleParams for page cards. Each factory fixes a module ID and name for one kind of card
 * and turns the list index into modulePos through getPosString. withIndex re-positions an existing
 * value. The functions keep no state and are exposed as static methods for Java callers.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterRankEntity
import com.heytap.yoli.component.stat.bean.ModuleParams

import kotlin.jvm.JvmStatic

object ModuleParamsFactory {
    @JvmStatic
    fun fromAudioBookHistory(index: Int, entity: UnifiedAudioBookHistoryEntity): ModuleParams =
        ModuleParams(
            bookId = entity.voiceBookHistory.voiceBookInfo.contentBookHistoryId,
            moduleID = "tingshu_history_card",
            moduleName = "最近历史记录卡-听书",
            modulePos = index.getPosString()
        )

    @JvmStatic
    fun fromWatchHistory(index: Int): ModuleParams =
        ModuleParams(moduleID = "history_card", moduleName = "最近观看", modulePos = index.getPosString())

    /**
     * A null entity title falls back to the string "-1" as the module name.
     */
    @JvmStatic
    fun fromTheaterRank(index: Int, entity: UnifiedTheaterRankEntity): ModuleParams =
        ModuleParams(
            bookId = entity.dramaRank.duanjuVo.contentRankID,
            moduleID = "rec_rank_list_card_out",
            moduleName = entity.title ?: "-1",
            modulePos = index.getPosString()
        )

    @JvmStatic
    fun fromRandomWatch(index: Int): ModuleParams =
        ModuleParams(moduleID = "random_watch", moduleName = "随机看", modulePos = index.getPosString())

    /**
     * A null params returns null; otherwise copy replaces only modulePos and keeps every other
     * field.
     */
    @JvmStatic
    fun withIndex(params: ModuleParams?, index: Int): ModuleParams? =
        params?.copy(modulePos = index.getPosString())

    /**
     * 从分类列表条目构造模块参数。
     *
     * @param categoryName 分类名称。
     * @param categoryId 分类 ID。
     * @param isClassCard 是否为分类卡。
     * @param isDoubleColumn 是否为双列卡。
     */
    @JvmStatic
    fun fromCategory(
        categoryName: String,
        categoryId: String,
        isClassCard: Boolean,
        isDoubleColumn: Boolean
    ): ModuleParams {
        // Double column wins over class card: with isDoubleColumn=true and isClassCard=true the ID
        // is class_card_shuanglie. Only when both are false is it rec_card.
        val moduleId = if (isDoubleColumn) "class_card_shuanglie" else if (isClassCard) "class_card" else "rec_card"
        val moduleName = if (isDoubleColumn) "双列分类卡" else categoryName
        return ModuleParams(bookId = categoryId, moduleID = moduleId, moduleName = moduleName)
    }
}
