package com.dalreren.perftest

import androidx.annotation.UiThread
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity

/**
 * 列表数据源接口
 */
interface UnifiedListDataSource {
    /**
     * 数据源是否有效
     *
     * @return bool 是否有效
     */
    fun isValid(): Boolean

    /**
     * 获取数据源项数
     */
    fun getCount(): Int

    /**
     * 获取某位置短剧信息。
     *
     * @param startPosition 起始坐标
     * @param index         索引
     * @return UnifiedShortDramaDetailEntity
     */
    fun getShortDramaDetails(startPosition: Int, index: Int): List<UnifiedShortDramaDetailEntity>? {
        // Default returns an empty list, so sources without drama items need not override this.
        return emptyList()
    }

    /**
     * 获取某帖子信息。
     * @param index         索引
     * @return UnifiedFeedsContentEntity
     */
    fun getFeedsContent(index: Int): UnifiedFeedsContentEntity? {
        // Default null means no feed content at this index.
        return null
    }

    /**
     * 获取透明广告实体列表
     *
     * @param position 位置
     * @return List<UnifiedAdTransparentEntity>
     */
    @UiThread
    fun getAdEntities(position: Int): List<UnifiedAdTransparentEntity>

    /**
     * Default does nothing; sources that cannot insert ads silently ignore the entity.
     */
    fun addAdEntity(index: Int, entity: UnifiedAdTransparentEntity) {

    }

    /**
     * Returns the ad slot positions from the start position; must be called on the main thread
     * like the ad list getter.
     */
    @UiThread
    fun getPositions(startPosition: Int): List<Int>

    /**
     * 子类需要实现更新透明广告坐标
     *
     * @param list list
     */
    fun updateIndexes(list: List<Int>)

    /**
     * 子类需要实现去除该广告
     *
     * @param adEntity 广告实体
     */
    fun removeAdEntity(adEntity: UnifiedAdTransparentEntity)
}
