package com.heytap.video.unified.utils

import com.dalreren.perftest.UnifiedReportHelper
import com.heytap.video.unified.biz.entity.UnifiedIconEntity
import com.heytap.video.unified.biz.entity.UnifiedLanternEntity
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.video.unified.biz.entity.UnifiedSpecialCardEntity
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext

/**
 * Builds the items of the long-video modules: the report data common to a module's contents, and
 * the inner list of a module, one item per content.
 */
object UnifiedUtils {

    /**
     * The report data of [entity]: its report data, module and channel fields, its position in the
     * module and its content's fields.
     */
    fun commonData(entity: UnifiedLongVideoCommonEntity): MutableMap<String, String> {
        val data = mutableMapOf<String, String>()
        UnifiedReportHelper.buildReportData(entity).forEach { (key, value) ->
            if (value != null) data[key] = value
        }
        val context = entity.reportContext
        context.moduleId?.let { data["moduleID"] = it }
        context.moduleType?.let { data["moduleType"] = it }
        data["modulePos"] = context.modulePosition.toString()
        data["position"] = context.position.toString()
        entity.contentTemplateCode?.let { data["templateID"] = it }
        UnifiedReportHelper.fillContentParams(data, entity.content)
        return data
    }

    fun iconInnerList(entity: UnifiedIconEntity): MutableList<UnifiedIconEntity> =
        innerList(entity, entity.styleType, null) { element, type -> UnifiedIconEntity(element, entity.fromId, type) }

    fun lanternInnerList(entity: UnifiedLanternEntity): MutableList<UnifiedLanternEntity> =
        innerList(entity, entity.styleType, null) { element, type -> UnifiedLanternEntity(element, entity.fromId, type) }

    /** The contents of a special card as items of [itemType], reported under [positionType]. */
    fun specialInnerList(entity: UnifiedSpecialCardEntity, itemType: Int, positionType: String): List<UnifiedSpecialCardEntity> =
        innerList(entity, itemType, positionType) { element, type -> UnifiedSpecialCardEntity(element, entity.fromId, type) }

    /**
     * One item a content of the module, at its index as position. Each item stands on an element of
     * its own that carries the module's fields but no contents, so an item has no inner items.
     */
    private fun <T : UnifiedLongVideoCommonEntity> innerList(
        entity: UnifiedLongVideoCommonEntity,
        itemType: Int,
        positionType: String?,
        create: (PageElementEntity, Int) -> T
    ): MutableList<T> {
        val module = entity.pageElementEntity
        return module.contents.orEmpty().mapIndexed { i, content ->
            val element = PageElementEntity().apply {
                title = content.title
                code = module.code
                extendBean = module.extendBean
                contentTemplateCode = module.contentTemplateCode
                hitStrategyId = module.hitStrategyId
                transparent = module.transparent
            }
            create(element, itemType).apply {
                reportContext = FilmChannelReportContext.copy(entity.reportContext).apply { position = i }
                this.content = content
                content.reportContext = reportContext
                content.contentCommonData = commonData(this).also { data ->
                    positionType?.let { data["positionType"] = it }
                }
            }
        }.toMutableList()
    }
}
