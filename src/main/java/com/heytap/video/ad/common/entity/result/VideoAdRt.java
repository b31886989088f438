/*
 * Holds one ad result as a mutable bean that Jackson reads from and writes to JSON, and that Java
 * serialization can carry. Values arrive through setters, either from JSON or from calling code.
 * List fields can also grow one element at a time through add methods that create the list on
 * first use. On output, NON_NULL drops every reference-typed field that is still null, while the
 * int fields always appear. Four properties are read under one JSON name and written under
 * another, because their getter and setter carry different JsonProperty names, so a round trip
 * renames those keys.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.heytap.video.client.entity.ad.AdLiveInfo;
import com.heytap.video.client.entity.ad.MixAdResponse.BlockingTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Omits null values when serializing. The int fields such as validTime, appSize or isTop can't be
 * null, so they are written even when left at their default of 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VideoAdRt implements Serializable {

    /**
     * The serial version is fixed, so changing the set or types of fields does not by itself
     * change the stream identifier checked on deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String imei;

    private String adId;

    private String adSource;

    private Integer bizType;

    private String brandName;

    /**
     * Stays null until setClickUrls or addClickUrls is first called, which keeps the key out of
     * the JSON when no URL was given.
     */
    private List<String> clickUrls;

    private String copyWriter;

    private String dplUrl;

    /**
     * Boxed, so unlike isTop and isNative it can stay null and then be left out of the JSON
     * entirely.
     */
    private Integer isNotAd;

    private String posId;

    private Integer specCode;

    private String targetUrl;

    private String transparent;

    private Integer typeCode;

    private Long updateTime;

    /**
     * Primitive, so it reads as 0 when never set and can't represent an absent value; see the two
     * setValidTime overloads.
     */
    private int validTime;

    private List<MatInfo> picUrls;

    /**
     * Serialized as backUpIds but read from backupIds, following the JsonProperty names on its
     * getter and setter.
     */
    private String backUpIds;

    private String btnCopywriter;

    private String pkg;

    private String statCode;

    private List<String> exposeUrls;

    private Integer videoDuration;

    private String videoUrl;

    private List<TrackInfo> tracking;

    private List<String> videoConf;

    /**
     * This field and the other int fields below default to 0 and, being primitives, are always
     * emitted despite NON_NULL.
     */
    private int appSize;

    private int appGrade;

    private int visibleTrack;

    private int isNative;

    private String focusImgUrl;

    private String moreBtnText;

    private String moreBtnUrl;

    private int videoStyle;

    private String brandLogo;

    private String traceId;

    private int isTop;

    /**
     * tkRef and tkCon are read from the snake_case keys tk_ref and tk_con and written back in
     * camel case as tkRef and tkCon.
     */
    private String tkRef;

    private String tkCon;

    private String openAdId;

    private String channel;

    private AppInfo app;

    private ExtObj ext;

    private String adContent;

    private List<BlockingTag> blockingTags;

    private AdLiveInfo liveInfo;

    private String adSrcDesc;

    private String innerAdInterface;

    private String wechatAppletId;

    private String wechatAppletPath;

    /**
     * Creates the list lazily, then appends. If a list was supplied through setClickUrls, this
     * appends to that same list object, so any other holder of it sees the new element. A null
     * argument is stored as a null element.
     */
    public void addClickUrls(String clickUrl) {
        if (clickUrls == null) {
            clickUrls = new ArrayList<>();
        }
        clickUrls.add(clickUrl);
    }

    /**
     * Same lazy pattern as addClickUrls: the first call creates an ArrayList, later calls append,
     * and exposeUrls stays null and absent from JSON until then.
     */
    public void addExposeUrls(String exposeUrl) {
        if (exposeUrls == null) {
            exposeUrls = new ArrayList<>();
        }
        exposeUrls.add(exposeUrl);
    }

    /**
     * Adds one picture material entry, creating picUrls on first use. Passing the same MatInfo
     * twice stores it twice, as nothing checks for duplicates.
     */
    public void addPicUrls(MatInfo picUrl) {
        if (picUrls == null) {
            picUrls = new ArrayList<>();
        }
        picUrls.add(picUrl);
    }

    /**
     * Appends in call order, so the list holds any entries given to setTracking followed by those
     * added here, oldest first.
     */
    public void addTracking(TrackInfo trackInfo) {
        if (tracking == null) {
            tracking = new ArrayList<>();
        }
        tracking.add(trackInfo);
    }

    /**
     * Creates videoConf on the first call, then appends the item unchanged.
     */
    public void addVideoConf(String videoConfItem) {
        if (videoConf == null) {
            videoConf = new ArrayList<>();
        }
        videoConf.add(videoConfItem);
    }

    /**
     * Chosen for primitive arguments; for example, setValidTime(30) resolves here rather than to
     * the Integer overload.
     */
    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException instead of
     * clearing the value. A non-null Integer such as 30 stores 30.
     */
    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSrcDesc() {
        return adSrcDesc;
    }

    public AppInfo getApp() {
        return app;
    }

    public int getAppGrade() {
        return appGrade;
    }

    public int getAppSize() {
        return appSize;
    }

    /**
     * Writes the property under backUpIds, while the matching setter reads backupIds, so the two
     * spellings differ only in the case of one letter.
     */
    @JsonProperty("backUpIds")
    public String getBackUpIds() {
        return backUpIds;
    }

    public Integer getBizType() {
        return bizType;
    }

    public List<BlockingTag> getBlockingTags() {
        return blockingTags;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBtnCopywriter() {
        return btnCopywriter;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    /**
     * Written as copyWriter, while the setter below reads copywriter with a lowercase w.
     */
    @JsonProperty("copyWriter")
    public String getCopyWriter() {
        return copyWriter;
    }

    public String getDplUrl() {
        return dplUrl;
    }

    public List<String> getExposeUrls() {
        return exposeUrls;
    }

    public ExtObj getExt() {
        return ext;
    }

    public String getFocusImgUrl() {
        return focusImgUrl;
    }

    public String getImei() {
        return imei;
    }

    public String getInnerAdInterface() {
        return innerAdInterface;
    }

    public int getIsNative() {
        return isNative;
    }

    public Integer getIsNotAd() {
        return isNotAd;
    }

    public int getIsTop() {
        return isTop;
    }

    public AdLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public String getMoreBtnUrl() {
        return moreBtnUrl;
    }

    public String getOpenAdId() {
        return openAdId;
    }

    public List<MatInfo> getPicUrls() {
        return picUrls;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPosId() {
        return posId;
    }

    public Integer getSpecCode() {
        return specCode;
    }

    public String getStatCode() {
        return statCode;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Emitted as tkCon, while input arrives as tk_con through the setter.
     */
    @JsonProperty("tkCon")
    public String getTkCon() {
        return tkCon;
    }

    /**
     * Emitted as tkRef, while input arrives as tk_ref through the setter.
     */
    @JsonProperty("tkRef")
    public String getTkRef() {
        return tkRef;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<TrackInfo> getTracking() {
        return tracking;
    }

    public String getTransparent() {
        return transparent;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns 0 when never set, and that 0 also appears in the JSON because the field is
     * primitive.
     */
    public int getValidTime() {
        return validTime;
    }

    public List<String> getVideoConf() {
        return videoConf;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVisibleTrack() {
        return visibleTrack;
    }

    public String getWechatAppletId() {
        return wechatAppletId;
    }

    public String getWechatAppletPath() {
        return wechatAppletPath;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdSrcDesc(String adSrcDesc) {
        this.adSrcDesc = adSrcDesc;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setAppGrade(int appGrade) {
        this.appGrade = appGrade;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    /**
     * Accepts the JSON key backupIds, so the input and output spellings of this property differ.
     */
    @JsonProperty("backupIds")
    public void setBackUpIds(String backUpIds) {
        this.backUpIds = backUpIds;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setBlockingTags(List<BlockingTag> blockingTags) {
        this.blockingTags = blockingTags;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBtnCopywriter(String btnCopywriter) {
        this.btnCopywriter = btnCopywriter;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Replaces the list reference outright, so later addClickUrls calls append to the list passed
     * here rather than to a fresh one.
     */
    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    /**
     * Reads the key copywriter with a lowercase w, while output uses copyWriter from the getter.
     */
    @JsonProperty("copywriter")
    public void setCopyWriter(String copyWriter) {
        this.copyWriter = copyWriter;
    }

    public void setDplUrl(String dplUrl) {
        this.dplUrl = dplUrl;
    }

    public void setExposeUrls(List<String> exposeUrls) {
        this.exposeUrls = exposeUrls;
    }

    public void setExt(ExtObj ext) {
        this.ext = ext;
    }

    public void setFocusImgUrl(String focusImgUrl) {
        this.focusImgUrl = focusImgUrl;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInnerAdInterface(String innerAdInterface) {
        this.innerAdInterface = innerAdInterface;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public void setIsNotAd(Integer isNotAd) {
        this.isNotAd = isNotAd;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLiveInfo(AdLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    public void setMoreBtnUrl(String moreBtnUrl) {
        this.moreBtnUrl = moreBtnUrl;
    }

    public void setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
    }

    public void setPicUrls(List<MatInfo> picUrls) {
        this.picUrls = picUrls;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSpecCode(Integer specCode) {
        this.specCode = specCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Reads tk_con, and writes go out as tkCon.
     */
    @JsonProperty("tk_con")
    public void setTkCon(String tkCon) {
        this.tkCon = tkCon;
    }

    /**
     * Reads tk_ref, and writes go out as tkRef.
     */
    @JsonProperty("tk_ref")
    public void setTkRef(String tkRef) {
        this.tkRef = tkRef;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTracking(List<TrackInfo> tracking) {
        this.tracking = tracking;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoConf(List<String> videoConf) {
        this.videoConf = videoConf;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVisibleTrack(int visibleTrack) {
        this.visibleTrack = visibleTrack;
    }

    public void setWechatAppletId(String wechatAppletId) {
        this.wechatAppletId = wechatAppletId;
    }

    public void setWechatAppletPath(String wechatAppletPath) {
        this.wechatAppletPath = wechatAppletPath;
    }

    /**
     * Builds the text from the getters rather than the fields, listing every field in declaration
     * order. String concatenation prints a null value as null and a list through its own toString.
     */
    @Override
    public String toString() {
        return "VideoAdRt(imei=" + this.getImei() + ", adId=" + this.getAdId() + ", adSource=" + this.getAdSource() + ", bizType=" + this.getBizType() + ", brandName=" + this.getBrandName() + ", clickUrls=" + this.getClickUrls() + ", copyWriter=" + this.getCopyWriter() + ", dplUrl=" + this.getDplUrl() + ", isNotAd=" + this.getIsNotAd() + ", posId=" + this.getPosId() + ", specCode=" + this.getSpecCode() + ", targetUrl=" + this.getTargetUrl() + ", transparent=" + this.getTransparent() + ", typeCode=" + this.getTypeCode() + ", updateTime=" + this.getUpdateTime() + ", validTime=" + this.getValidTime() + ", picUrls=" + this.getPicUrls() + ", backUpIds=" + this.getBackUpIds() + ", btnCopywriter=" + this.getBtnCopywriter() + ", pkg=" + this.getPkg() + ", statCode=" + this.getStatCode() + ", exposeUrls=" + this.getExposeUrls() + ", videoDuration=" + this.getVideoDuration() + ", videoUrl=" + this.getVideoUrl() + ", tracking=" + this.getTracking() + ", videoConf=" + this.getVideoConf() + ", appSize=" + this.getAppSize() + ", appGrade=" + this.getAppGrade() + ", visibleTrack=" + this.getVisibleTrack() + ", isNative=" + this.getIsNative() + ", focusImgUrl=" + this.getFocusImgUrl() + ", moreBtnText=" + this.getMoreBtnText() + ", moreBtnUrl=" + this.getMoreBtnUrl() + ", videoStyle=" + this.getVideoStyle() + ", brandLogo=" + this.getBrandLogo() + ", traceId=" + this.getTraceId() + ", isTop=" + this.getIsTop() + ", tkRef=" + this.getTkRef() + ", tkCon=" + this.getTkCon() + ", openAdId=" + this.getOpenAdId() + ", channel=" + this.getChannel() + ", app=" + this.getApp() + ", ext=" + this.getExt() + ", adContent=" + this.getAdContent() + ", blockingTags=" + this.getBlockingTags() + ", liveInfo=" + this.getLiveInfo() + ", adSrcDesc=" + this.getAdSrcDesc() + ", innerAdInterface=" + this.getInnerAdInterface() + ", wechatAppletId=" + this.getWechatAppletId() + ", wechatAppletPath=" + this.getWechatAppletPath() + ")";
    }
}
