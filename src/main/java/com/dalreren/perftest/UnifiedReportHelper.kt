/*
 * Builds string maps and page-info objects for reporting video content, and picks grid column
 * counts from device shape, window state and the current activity. The fill methods write into a
 * map the caller owns: keys it already holds, such as positionType, templateID and moduleType, are
 * kept or read, and fillCategory is called last so its choice sees them. buildReportData starts
 * from a copy of the item's own reportData and adds module, channel and content fields. Column
 * lookups reach the current activity through ContextListenerHub, whose context must be an IApp.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import com.coui.responsiveui.config.ResponsiveUIConfig
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext
import com.heytap.yoli.component.app.BaseVideoActivity
import com.heytap.yoli.component.utils.WindowSplitType
import com.heytap.yoli.component.utils.getWindowSplitType
import com.heytap.yoli.component.utils.isFoldDevice
import com.heytap.yoli.component.utils.isFolded
import com.heytap.yoli.component.utils.isInMultiWindow
import com.heytap.yoli.component.utils.isSpecialShapedDevice
import com.heytap.yoli.component.utils.isTabletDevice
import com.heytap.yoli.component.utils.resolveColumns

object UnifiedReportHelper {
    const val TAG = "UnifiedCommonHelper"
    private const val EMPTY_HINT = "无内容，不添加元素"
    private const val DEFAULT_LIMIT = 25

    /**
     * 填充视频文章实体的参数
     */
    private fun fillVideoArticleParams(map: MutableMap<String, String>, entity: UnifiedLongVideoCommonEntity) {
        // Nothing is written unless the item has content that carries a video article.
        val signContentEntity = entity.content ?: return
        val videoArticleEntity = signContentEntity.videoArticleEntity ?: return
        
        map["sid"] = videoArticleEntity.publisherInfo.id ?: ""
        map["sidName"] = videoArticleEntity.publisherInfo.name ?: ""
        map["docID"] = videoArticleEntity.articleId
        map["title"] = videoArticleEntity.title ?: ""
        map["classID"] = videoArticleEntity.category0 ?: ""
        map["contentProvider"] = videoArticleEntity.source ?: ""
        map["codec_type"] = videoArticleEntity.videoCodecType ?: ""
        map["following"] = if (FollowStatusUtils.isFollowed(videoArticleEntity)) "1" else "0"
        // Duration is stored in milliseconds, e.g. 90 seconds gives "90000".
        map["totalTime"] = (VideoDurationUtils.getDurationSeconds(videoArticleEntity) * 1000).toString()
        map["source"] = videoArticleEntity.source ?: ""
        map["moduleStrategyID"] = signContentEntity.moduleHitStrategyId
        
        // A refresh count of -1 leaves refreshTime unset.
        if (signContentEntity.refreshCount != -1) {
            map["refreshTime"] = signContentEntity.refreshCount.toString()
        }
        map["issuedReason"] = videoArticleEntity.getIssuedReason() ?: ""
        map["clipFrom"] = "0"
        // positionType and templateID keep any value the caller already put in the map; a
        // templateID of "-1" counts as unset and is replaced by the content's template code.
        if (map["positionType"] == null) {
            map["positionType"] = "content_list"
        }
        map["videoType"] = "1"
        map["linkType"] = VideoSourceType.toTypeName(signContentEntity.linkType)
        if (map["templateID"] == null || "-1" == map["templateID"]) {
            map["templateID"] = signContentEntity.contentTemplateCode
        }
        
        fillCategory(map, signContentEntity)
    }

    /**
     * 根据内容实体设置category参数
     */
    private fun fillCategory(map: MutableMap<String, String>, entity: SignContentEntity) {
        // Later assignments win: a link type name other than "other" overrides the vip value,
        // which overrides the content-type choice. For example moduleType "vip_status",
        // contentType "live" and link type name "other" end with category "-1"; if no branch
        // matches, any category already in the map stays.
        if ("shortVideo" == entity.contentType || entity.videoArticleEntity != null) {
            map["category"] = "shortVideo"
        } else if ("live" == entity.contentType) {
            map["category"] = "liveVideo"
        }
        
        // vip 模块的 category 置为 -1
        if ("vip_status" == map["moduleType"] || "vip_notice" == map["moduleType"]) {
            map["category"] = "-1"
        }
        
        val typeName = VideoSourceType.toTypeName(entity.linkType)
        if ("other" != typeName) {
            map["category"] = typeName
        }
    }

    /**
     * 根据内容实体解析分类类型
     */
    private fun resolveContentType(entity: SignContentEntity): String {
        // Short videos report classID "-1"; any other content type is passed through unchanged.
        if ("shortVideo" == entity.contentType) {
            return "-1"
        }
        return entity.contentType
    }

    /**
     * 根据内容实体解析clipFrom值
     */
    private fun resolveClipFrom(entity: SignContentEntity): String {
        // The highlight flag is checked first and beats every feature type. Otherwise featureType
        // 1 gives "30" for live and "10" for anything else, 10004 gives "60", 5 gives "10", and
        // the rest give "0" for short video, "-1" for featureType -1 and "12" otherwise; e.g.
        // featureType 7 on non-short-video content yields "12".
        if (entity.isHighLight) return "14"
        
        return when (entity.featureType) {
            1 -> {
                if ("live" == entity.contentType) {
                    "30"
                } else {
                    "10"
                }
            }
            10004 -> "60"
            5 -> "10"
            else -> {
                if ("shortVideo" == entity.contentType) {
                    "0"
                } else if (entity.featureType == -1) {
                    "-1"
                } else {
                    "12"
                }
            }
        }
    }

    /**
     * 获取列数，指定了列数时优先使用指定值
     */
    fun getColumnCount(isIncludeGridSpacing: Boolean, gridSpacing: Int, dpLink: String?): Int {
        // Only the film_detail link uses the device-specific rules; any other link takes its count
        // from the top activity's responsive UI config, or 4.
        val isFilmChannel = "film_detail" == dpLink
        var columnConfig: Int? = null
        val finalActivity: Activity?
        
        if (isFilmChannel) {
            // On devices that are not special-shaped the film channel uses a fixed 4 columns
            // without looking up any activity.
            if (!isSpecialShapedDevice()) {
                finalActivity = null
                columnConfig = 4
            } else {
                finalActivity = (ContextListenerHub.getInstance().context as IApp).getCurrentFragmentActivity()
                if (finalActivity != null) {
                    // Tablets use resolveColumns(4) on the split type in landscape and 8 in
                    // portrait. Fold devices in a BaseVideoActivity get 4 when folded or split in
                    // multi-window, else 8. A special-shaped device that is neither stays null and
                    // falls through to the responsive config below.
                    if (isTabletDevice()) {
                        val screenSplitType = getWindowSplitType(finalActivity)
                        columnConfig = if (finalActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            screenSplitType.resolveColumns(4)
                        } else {
                            8
                        }
                    } else if (isFoldDevice() && finalActivity is BaseVideoActivity) {
                        columnConfig = if (isFolded(finalActivity)) {
                            4
                        } else {
                            if (isInMultiWindow(finalActivity) && getWindowSplitType(finalActivity) != WindowSplitType.WINDOW_NOT_SPLIT) {
                                4
                            } else {
                                8
                            }
                        }
                    }
                    if (isIncludeGridSpacing && gridSpacing > 0) {
                        columnConfig = gridSpacing
                    }
                }
            }
        } else {
            finalActivity = (ContextListenerHub.getInstance().context as IApp).getTopActivity()
                ?: (ContextListenerHub.getInstance().context as IApp).getTopFragmentActivity()
        }
        
        // Reached when no rule above set a value and an activity is known; the responsive count
        // itself falls back to 4 when it holds null.
        if (columnConfig == null && finalActivity != null) {
            columnConfig = ResponsiveUIConfig.newInstance(finalActivity).uiColumnsCount.value ?: 4
        }
        // A positive gridSpacing with isIncludeGridSpacing set overrides every computed value,
        // e.g. gridSpacing 6 returns 6 even for a tablet in portrait.
        if (isIncludeGridSpacing && gridSpacing > 0) {
            columnConfig = gridSpacing
        }
        // Null only when no activity was found and no fixed rule applied, giving the default 4.
        return columnConfig ?: 4
    }

    /**
     * 选择显示值
     */
    fun selectDisplayValue(spanSize: Int, columnCount: Int): Int {
        // A span size of exactly 12 selects the small-column value for the given count; every
        // other span selects the medium one.
        return if (spanSize == 12) {
            GridSpacing.getSmallColumns(columnCount)
        } else {
            GridSpacing.getMediumColumns(columnCount)
        }
    }
    
    /**
     * 构建上报数据（合并 reportData、reportContext 与 content 参数）
     */
    fun buildReportData(item: UnifiedLongVideoCommonEntity): MutableMap<String, String?> {
        // Works on a new mutable copy, so the item's reportData map is not changed.
        val data = item.reportData.toMutableMap<String, String?>()

        if (!TextUtils.isEmpty(item.transparent)) {
            data["algTransparent"] = item.transparent!!
        }

        val context = FilmChannelReportContext.copy(item.reportContext)
        val moduleType = context.getModuleType() ?: ""
        data["moduleTitle"] = context.getModuleTitle()
        context.pageEntity?.let {
            data["channelName"] = it.title
        }

        val isShortVideoWide = "short_video_wide_list" == moduleType
        // Without content the map is returned holding only the copied data plus transparent,
        // module title and channel name.
        val signContent = item.content ?: return data

        data["source"] = signContent.source
        data["payType"] = signContent.payStatus.toString()

        // videoType is "0" only for a non-wide module whose featureType is 1 and watchType is not
        // 2; e.g. featureType 1 with watchType 2 gives "1".
        val videoType = if (isShortVideoWide
            || 1 != signContent.featureType
            || 2 == signContent.watchType
        ) {
            "1"
        } else {
            "0"
        }

        if (isShortVideoWide) {
            data["classID"] = signContent.contentType
        }
        if (!TextUtils.isEmpty(signContent.deepLink)) {
            data["DPlink"] = signContent.deepLink!!
        }
        if (!TextUtils.isEmpty(signContent.watchEid)) {
            data["videoEid"] = signContent.watchEid!!
        }
        data["videoType"] = videoType
        data["strategyID"] = signContent.hitStrategyId
        data["moduleStrategyID"] = signContent.moduleHitStrategyId
        data["contentStrategyID"] = signContent.itemHitStrategyId
        data["issuedReason"] = if (signContent.checkIsAiSource())
            "algorithm_rec" else "operator_insert"
        // For algorithm-sourced content algTransparent is set from transparent even when that is
        // empty or null, unlike the guarded write above.
        if (signContent.checkIsAiSource()) {
            data["algTransparent"] = item.transparent
        }
        return data
    }

    /**
     * 构建 SourcePageInfoEntity
     */
    fun buildSourcePageInfo(item: UnifiedLongVideoCommonEntity, position: Int): SourcePageInfoEntity {
        // Reads the item's report context directly; a missing page entity leaves page id, channel
        // name and code null, and positions are stored as text.
        val context = item.reportContext
        val sourcePageInfo = SourcePageInfoEntity()
        sourcePageInfo.setModuleID(context.moduleId)
        sourcePageInfo.setPageId(context.pageEntity?.pageId)
        sourcePageInfo.setChannelName(context.pageEntity?.title)
        sourcePageInfo.setChannelCode(context.pageEntity?.code)
        sourcePageInfo.setModulePos(context.modulePosition.toString())
        sourcePageInfo.setModuleTitle(context.moduleTitle)
        sourcePageInfo.setModuleType(context.moduleType)
        sourcePageInfo.setPosition(position.toString())
        sourcePageInfo.setPre(context.sourcePageInfoEntity?.pre)
        return sourcePageInfo
    }

    /**
     * 检查 styleType 是否匹配
     */
    fun isStyleTypeMatched(signContentEntity: SignContentEntity?): Boolean {
        // Null input, ad content or content without a video article all return false before the
        // style type is checked.
        if (signContentEntity == null || signContentEntity.isAdType) return false
        
        val data = signContentEntity.videoArticleEntity ?: return false
        return StyleServerTypeChecks.isVideo(data.styleType)
    }

    /**
     * 填充内容参数到数据映射中
     */
    fun fillContentParams(hashMap: MutableMap<String, String>, signContentEntity: SignContentEntity?) {
        // A null entity leaves the map untouched.
        if (signContentEntity == null) return
        
        hashMap["sid"] = signContentEntity.linkValue
        hashMap["sidName"] = signContentEntity.title
        hashMap["docID"] = signContentEntity.eid ?: ""
        // docID falls back to the window video's film id only when eid is null; a non-empty
        // watchEid further down overrides both.
        if (signContentEntity.eid == null && signContentEntity.windowVideoBean != null) {
            hashMap["docID"] = signContentEntity.windowVideoBean!!.getFilmVid()
        }
        
        hashMap["title"] = signContentEntity.episodeTitle
        hashMap["classID"] = resolveContentType(signContentEntity)
        hashMap["contentProvider"] = signContentEntity.source
        hashMap["source"] = signContentEntity.source
        hashMap["deepUrl"] = signContentEntity.deepLink
        hashMap["moduleStrategyID"] = signContentEntity.moduleHitStrategyId
        hashMap["contentStrategyID"] = signContentEntity.itemHitStrategyId
        
        if (signContentEntity.refreshCount != -1) {
            hashMap["refreshTime"] = signContentEntity.refreshCount.toString()
        }
        hashMap["issuedReason"] = if (signContentEntity.checkIsAiSource())
            "algorithm_rec" else "operator_insert"
        hashMap["clipFrom"] = resolveClipFrom(signContentEntity)
        
        if (hashMap["positionType"] == null) {
            hashMap["positionType"] = "content_list"
        }
        // Zero duration leaves totalTime out, and raceStrategyID below is likewise skipped for a
        // race item id of 0.
        if (signContentEntity.itemDuration != 0) {
            hashMap["totalTime"] = signContentEntity.itemDuration.toString()
        }
        hashMap["payType"] = signContentEntity.payStatus.toString()
        hashMap["videoType"] = if (signContentEntity.featureType == 1) 
            "0" else "1"
        hashMap["linkType"] = VideoSourceType.toTypeName(signContentEntity.linkType)
        hashMap["linkValue"] = signContentEntity.linkValue
        hashMap["DPlink"] = signContentEntity.deepLink
        
        // subTag is added only when a recommend info type is present and is not "default".
        if (!TextUtils.isEmpty(signContentEntity.recommendInfoType)
            && "default" != signContentEntity.recommendInfoType) {
            hashMap["subTag"] = signContentEntity.recommendInfo
        }
        
        if (signContentEntity.raceItemId != 0) {
            hashMap["raceStrategyID"] = signContentEntity.raceItemId.toString()
        }
        if (!TextUtils.isEmpty(signContentEntity.watchEid)) {
            hashMap["videoEid"] = signContentEntity.watchEid
            hashMap["docID"] = signContentEntity.watchEid
        }
        
        if (hashMap["templateID"] == null || "-1" == hashMap["templateID"]) {
            hashMap["templateID"] = signContentEntity.contentTemplateCode
        }
        
        fillCategory(hashMap, signContentEntity)
    }
}
