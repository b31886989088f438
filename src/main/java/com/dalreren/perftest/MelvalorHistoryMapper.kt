/*
 * Turns a drawer's contents into feed entities, wrapping drama history and audio-book history in
 * their own entity types. The entities keep the order of the contents.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

class MelvalorHistoryMapper : DrawerContentSource {
    override fun loadDrawerContent(
        melvalorDrawer: DrawerInfo,
        param: QueryParam?
    ): List<UnifiedFeedsContentEntity> {
        val items = mutableListOf<UnifiedFeedsContentEntity>()
        // One content can yield zero, one or two entities, drama before audio book. For example,
        // three contents where one has both kinds of history and the others have one each give
        // four entities.
        melvalorDrawer.contents.forEach {
            val dramaHistory = it.historyInfo
            if (dramaHistory != null) {
                val drama = UnifiedTheaterHistoryEntity().apply {
                    this.dramaHistoryInfo = dramaHistory
                }
                items.add(drama)
            }
            val audioBookHistory = it.audioBookInfo
            if(null != audioBookHistory){
                val audioBook = UnifiedAudioBookHistoryEntity().apply {
                    this.voiceBookHistory = audioBookHistory
                }
                items.add(audioBook)
            }

            //其他类型可以继续添加
        }
        return items
    }

    /**
     * A drawer with null or empty contents is not shown, so loadDrawerContent is only useful for
     * drawers that pass this check.
     */
    override fun canShowDrawer(melvalorDrawer: DrawerInfo): Boolean {
        return !melvalorDrawer.contents.isNullOrEmpty()
    }

}
