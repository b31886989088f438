/*
 * Carries one feed item, either a news article or an ad, with display fields, engagement counters
 * and a block of ad fields such as third-party exposure and click report URLs, package data, a
 * deep link, a trace id and nested AdExtraInfo and AdLiveInfo objects. As an Executable, its
 * execute method returns JsonUtils.toJson applied to the whole object. Some fields start with
 * non-null defaults (empty strings or zero) while others start null, and each setter overwrites
 * its field unchecked, null included. Without equals or hashCode of its own, instances compare by
 * identity.
 */
package com.heytap.video.ad.common.entity.feedslist;

import com.heytap.video.client.entity.ad.AdLiveInfo;
import com.dalreren.perftest.Executable;
import com.dalreren.perftest.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 文章实体类
 */
public class Article implements Serializable, Executable {

    private static final long serialVersionUID = 1L;

    /**
     * id and url start null while statisticsid, title, sourceName and cmtUrl start as empty
     * strings, so code reading this object sees different empty values depending on the field.
     */
    private String id = null;

    private String statisticsid = "";

    private String title = "";

    private String url = null;
    /**
     * barStyle, source, styleType, label, labelColour and statisticsName have no default and stay
     * null until set.
     */
    private String barStyle;

    /**
     * images holds plain strings while imageObjs holds ImageObj entries; the class keeps both side
     * by side without linking them.
     */
    private List<String> images;

    private String sourceName = "";

    /**
     * Starts at 0 rather than null; the unit is not fixed by this class.
     */
    private Integer publishTime = 0;

    private String source;

    private Integer styleType;

    private String label;

    private String labelColour;

    private List<LabelObj> leftLabels;

    private String statisticsName;

    private String instantAppLink;

    private List<ImageObj> imageObjs;

    private List<Video> videos;

    /**
     * contentType and the five counters below start at 0, so a fresh article reports zero counts;
     * passing null to their setters replaces that default with null.
     */
    private Integer contentType = 0;

    private Integer cmtCnt = 0;

    private Integer likeCnt = 0;

    private Integer dislikeCnt = 0;

    private Integer viewCnt = 0;

    private Integer shareCnt = 0;

    private String cmtUrl = "";

    private Integer cmtNumShowType = 0;

    /**
     * Null until set; getFilterWords hands back the stored list itself.
     */
    private List<ReasonObj> filterWords;

    ///////////////////////////////////////////////////////////////
    //////////////// 以下是广告相关的字段 ////////////////////////////

    /**
     * 广告第三方转发地址
     */
    private String adThirdpartyExposeUrl;

    /**
     * 广告第三方点击上报地址
     */
    private String adThirdpartyclickUrl;

    /**
     * 广告第三方转发多链接地址
     */
    private String adMultiThirdpartyExposeUrl;

    /**
     * 广告第三方点击多链接地址
     */
    private String adMultiThirdpartyclickUrl;

    /**
     * 广告代码
     */
    private Integer adTypeCode;

    /**
     * 图片是否透明 0非透明 1透明
     */
    private String transparent;

    /**
     * 广告包名 如果是广告时字段
     */
    private String pkgName;

    /**
     * 广告下载引导文字
     */
    private LabelObj downloadLabel;

    /**
     * 广告生效时间
     */
    private Integer validTime = 0;

    /**
     * 推荐时的文章深度连接
     */
    private String deeplink;

    /**
     * 安装包大小
     */
    private Integer pkgSize;

    /**
     * 评分
     */
    private Integer score = 0;

    /**
     * viewLabel and downloadLabel are both LabelObj and both start null.
     */
    private LabelObj viewLabel;

    /**
     * exposeType and pkgSize start null while validTime, score and openAppDetail start at 0, so a
     * check for a missing value differs between these fields.
     */
    private Integer exposeType;

    /**
     * Apk描述的显示控制
     */
    private Integer openAppDetail = 0;

    private String statCode;

    /**
     * Starts null and is included in both toString and the JSON from execute.
     */
    private Medium medium;

    /**
     * 广告和资讯透出的traceId信息，用于数据上报
     */
    private String traceId;

    /**
     * 透传信息
     */
    private AdExtraInfo adExtraInfo;

    /**
     * 依赖client的
     */
    private AdLiveInfo adLiveInfo;

    /**
     * 广告的文本
     */
    private String adText;

    /**
     * Lets this object serve as an Executable whose result is the article in JSON form.
     */
    @Override
    public String execute() {
        // Hands the whole object to JsonUtils without choosing fields itself, so which fields
        // appear and how nulls are written are decided there.
        return JsonUtils.toJson(this);
    }


    /**
     * Getters return stored references, so changing a returned AdExtraInfo, AdLiveInfo or list
     * changes this article too.
     */
    public AdExtraInfo getAdExtraInfo() {
        return this.adExtraInfo;
    }

    public AdLiveInfo getAdLiveInfo() {
        return this.adLiveInfo;
    }

    public String getAdMultiThirdpartyExposeUrl() {
        return this.adMultiThirdpartyExposeUrl;
    }

    public String getAdMultiThirdpartyclickUrl() {
        return this.adMultiThirdpartyclickUrl;
    }

    public String getAdText() {
        return this.adText;
    }

    public String getAdThirdpartyExposeUrl() {
        return this.adThirdpartyExposeUrl;
    }

    public String getAdThirdpartyclickUrl() {
        return this.adThirdpartyclickUrl;
    }

    /**
     * May return null, since adTypeCode has no default.
     */
    public Integer getAdTypeCode() {
        return this.adTypeCode;
    }

    public String getBarStyle() {
        return this.barStyle;
    }

    public Integer getCmtCnt() {
        return this.cmtCnt;
    }

    public Integer getCmtNumShowType() {
        return this.cmtNumShowType;
    }

    public String getCmtUrl() {
        return this.cmtUrl;
    }

    /**
     * Returns 0 for a new article unless a setter has replaced it.
     */
    public Integer getContentType() {
        return this.contentType;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public Integer getDislikeCnt() {
        return this.dislikeCnt;
    }

    public LabelObj getDownloadLabel() {
        return this.downloadLabel;
    }

    public Integer getExposeType() {
        return this.exposeType;
    }

    public List<ReasonObj> getFilterWords() {
        return this.filterWords;
    }

    public String getId() {
        return this.id;
    }

    public List<ImageObj> getImageObjs() {
        return this.imageObjs;
    }

    public List<String> getImages() {
        return this.images;
    }

    public String getInstantAppLink() {
        return this.instantAppLink;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLabelColour() {
        return this.labelColour;
    }

    public List<LabelObj> getLeftLabels() {
        return this.leftLabels;
    }

    public Integer getLikeCnt() {
        return this.likeCnt;
    }

    public Medium getMedium() {
        return this.medium;
    }

    public Integer getOpenAppDetail() {
        return this.openAppDetail;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public Integer getPkgSize() {
        return this.pkgSize;
    }

    /**
     * Returns the default 0 when no publish time was set.
     */
    public Integer getPublishTime() {
        return this.publishTime;
    }

    public Integer getScore() {
        return this.score;
    }

    public Integer getShareCnt() {
        return this.shareCnt;
    }

    public String getSource() {
        return this.source;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getStatCode() {
        return this.statCode;
    }

    public String getStatisticsName() {
        return this.statisticsName;
    }

    public String getStatisticsid() {
        return this.statisticsid;
    }

    public Integer getStyleType() {
        return this.styleType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTraceId() {
        return this.traceId;
    }

    /**
     * Returns the string form kept in the field; the field comment gives 0 for non-transparent and
     * 1 for transparent.
     */
    public String getTransparent() {
        return this.transparent;
    }

    public String getUrl() {
        return this.url;
    }

    public Integer getValidTime() {
        return this.validTime;
    }

    public List<Video> getVideos() {
        return this.videos;
    }

    public Integer getViewCnt() {
        return this.viewCnt;
    }

    public LabelObj getViewLabel() {
        return this.viewLabel;
    }

    /**
     * Stores the given object as is; later changes to it show up in this article's toString and
     * JSON.
     */
    public void setAdExtraInfo(final AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public void setAdLiveInfo(final AdLiveInfo adLiveInfo) {
        this.adLiveInfo = adLiveInfo;
    }

    public void setAdMultiThirdpartyExposeUrl(final String adMultiThirdpartyExposeUrl) {
        this.adMultiThirdpartyExposeUrl = adMultiThirdpartyExposeUrl;
    }

    public void setAdMultiThirdpartyclickUrl(final String adMultiThirdpartyclickUrl) {
        this.adMultiThirdpartyclickUrl = adMultiThirdpartyclickUrl;
    }

    public void setAdText(final String adText) {
        this.adText = adText;
    }

    public void setAdThirdpartyExposeUrl(final String adThirdpartyExposeUrl) {
        this.adThirdpartyExposeUrl = adThirdpartyExposeUrl;
    }

    public void setAdThirdpartyclickUrl(final String adThirdpartyclickUrl) {
        this.adThirdpartyclickUrl = adThirdpartyclickUrl;
    }

    public void setAdTypeCode(final Integer adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public void setBarStyle(final String barStyle) {
        this.barStyle = barStyle;
    }

    /**
     * Accepts null, which replaces the default 0 and is then returned by getCmtCnt.
     */
    public void setCmtCnt(final Integer cmtCnt) {
        this.cmtCnt = cmtCnt;
    }

    public void setCmtNumShowType(final Integer cmtNumShowType) {
        this.cmtNumShowType = cmtNumShowType;
    }

    public void setCmtUrl(final String cmtUrl) {
        this.cmtUrl = cmtUrl;
    }

    public void setContentType(final Integer contentType) {
        this.contentType = contentType;
    }

    public void setDeeplink(final String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDislikeCnt(final Integer dislikeCnt) {
        this.dislikeCnt = dislikeCnt;
    }

    public void setDownloadLabel(final LabelObj downloadLabel) {
        this.downloadLabel = downloadLabel;
    }

    public void setExposeType(final Integer exposeType) {
        this.exposeType = exposeType;
    }

    /**
     * Keeps the caller's list instance rather than a copy.
     */
    public void setFilterWords(final List<ReasonObj> filterWords) {
        this.filterWords = filterWords;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setImageObjs(final List<ImageObj> imageObjs) {
        this.imageObjs = imageObjs;
    }

    /**
     * Keeps the caller's list; images and imageObjs are set separately and nothing keeps them
     * consistent.
     */
    public void setImages(final List<String> images) {
        this.images = images;
    }

    public void setInstantAppLink(final String instantAppLink) {
        this.instantAppLink = instantAppLink;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setLabelColour(final String labelColour) {
        this.labelColour = labelColour;
    }

    public void setLeftLabels(final List<LabelObj> leftLabels) {
        this.leftLabels = leftLabels;
    }

    public void setLikeCnt(final Integer likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setMedium(final Medium medium) {
        this.medium = medium;
    }

    public void setOpenAppDetail(final Integer openAppDetail) {
        this.openAppDetail = openAppDetail;
    }

    public void setPkgName(final String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgSize(final Integer pkgSize) {
        this.pkgSize = pkgSize;
    }

    /**
     * Accepts null, replacing the default 0.
     */
    public void setPublishTime(final Integer publishTime) {
        this.publishTime = publishTime;
    }

    public void setScore(final Integer score) {
        this.score = score;
    }

    public void setShareCnt(final Integer shareCnt) {
        this.shareCnt = shareCnt;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setSourceName(final String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStatCode(final String statCode) {
        this.statCode = statCode;
    }

    public void setStatisticsName(final String statisticsName) {
        this.statisticsName = statisticsName;
    }

    public void setStatisticsid(final String statisticsid) {
        this.statisticsid = statisticsid;
    }

    public void setStyleType(final Integer styleType) {
        this.styleType = styleType;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTraceId(final String traceId) {
        this.traceId = traceId;
    }

    /**
     * Does not check the value against the 0 or 1 values given in the field comment.
     */
    public void setTransparent(final String transparent) {
        this.transparent = transparent;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Accepts null, replacing the default 0.
     */
    public void setValidTime(final Integer validTime) {
        this.validTime = validTime;
    }

    public void setVideos(final List<Video> videos) {
        this.videos = videos;
    }

    public void setViewCnt(final Integer viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setViewLabel(final LabelObj viewLabel) {
        this.viewLabel = viewLabel;
    }

    @Override
    public String toString() {
        // Prints every field through its getter; lists use List.toString, nested objects such as
        // AdExtraInfo use their own toString, and null fields print as null.
        return "Article(id=" + this.getId() + ", statisticsid=" + this.getStatisticsid() + ", title=" + this.getTitle() + ", url="
                + this.getUrl() + ", images=" + this.getImages() + ", sourceName=" + this.getSourceName() + ", publishTime="
                + this.getPublishTime() + ", source=" + this.getSource() + ", styleType=" + this.getStyleType() + ", label=" +
                this.getLabel() + ", labelColour=" + this.getLabelColour() + ", leftLabels=" + this.getLeftLabels() + ", statisticsName=" +
                this.getStatisticsName() + ", instantAppLink=" + this.getInstantAppLink() + ", imageObjs=" + this.getImageObjs() +
                ", videos=" + this.getVideos() + ", contentType=" + this.getContentType() + ", cmtCnt=" + this.getCmtCnt() +
                ", likeCnt=" + this.getLikeCnt() + ", dislikeCnt=" + this.getDislikeCnt() + ", viewCnt=" + this.getViewCnt() +
                ", shareCnt=" + this.getShareCnt() + ", cmtUrl=" + this.getCmtUrl() + ", cmtNumShowType=" + this.getCmtNumShowType() +
                ", filterWords=" + this.getFilterWords() + ", adThirdpartyExposeUrl=" + this.getAdThirdpartyExposeUrl() +
                ", adThirdpartyclickUrl=" + this.getAdThirdpartyclickUrl() + ", adMultiThirdpartyExposeUrl=" +
                this.getAdMultiThirdpartyExposeUrl() + ", adMultiThirdpartyclickUrl=" + this.getAdMultiThirdpartyclickUrl() +
                ", adTypeCode=" + this.getAdTypeCode() + ", transparent=" + this.getTransparent() + ", pkgName=" +
                this.getPkgName() + ", downloadLabel=" + this.getDownloadLabel() + ", validTime=" + this.getValidTime() +
                ", deeplink=" + this.getDeeplink() + ", pkgSize=" + this.getPkgSize() + ", score=" + this.getScore() +
                ", viewLabel=" + this.getViewLabel() + ", exposeType=" + this.getExposeType() + ", openAppDetail=" +
                this.getOpenAppDetail() + ", barStyle=" + this.getBarStyle() + ", statCode=" + this.getStatCode() +
                ", medium=" + this.getMedium() + ", traceId=" + this.getTraceId() + ", adExtraInfo=" + this.getAdExtraInfo() + ", adLiveInfo=" + this.getAdLiveInfo() + ", adText=" + this.getAdText() + ")";
    }
}
