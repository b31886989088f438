package com.heytap.yoli.commoninterface.longvideo.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.commoninterface.longvideo.bean.PageGroupEntity;
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity;

/**
 * Where a long-video channel item is shown, for its reports: the module (title, type, id,
 * template, position on the page), the page and the item's position in the module.
 */
public class FilmChannelReportContext {
    private String moduleTitle;
    private String moduleType;
    private int modulePosition;
    private String moduleId;
    private String templateCode;
    private PageGroupEntity.PageEntity pageEntity;
    private SourcePageInfoEntity sourcePageInfoEntity;
    private int position;

    /** A new context with the same fields; an empty one for null. */
    @NonNull
    public static FilmChannelReportContext copy(@Nullable FilmChannelReportContext from) {
        FilmChannelReportContext to = new FilmChannelReportContext();
        if (from != null) {
            to.moduleTitle = from.moduleTitle;
            to.moduleType = from.moduleType;
            to.modulePosition = from.modulePosition;
            to.moduleId = from.moduleId;
            to.templateCode = from.templateCode;
            to.pageEntity = from.pageEntity;
            to.sourcePageInfoEntity = from.sourcePageInfoEntity;
            to.position = from.position;
        }
        return to;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getModulePosition() {
        return modulePosition;
    }

    public void setModulePosition(int modulePosition) {
        this.modulePosition = modulePosition;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public PageGroupEntity.PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageGroupEntity.PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public SourcePageInfoEntity getSourcePageInfoEntity() {
        return sourcePageInfoEntity;
    }

    public void setSourcePageInfoEntity(SourcePageInfoEntity sourcePageInfoEntity) {
        this.sourcePageInfoEntity = sourcePageInfoEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
