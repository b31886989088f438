/*
 * Holds one ad record that Jackson reads from and writes to JSON, with Lombok generating the
 * accessors and toString. Null fields are left out of the output, but primitive int fields can
 * never be null, so they are always written, as 0 when unset. The add methods create each list on
 * first use, so a list nobody added to stays null and is omitted. Four fields are read under one
 * JSON name and written under another.
 */
package com.heytap.video.client.ad.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VideoAdRt implements Serializable {

    private String imei;
    private String adId;
    private String adSource;
    private Integer bizType;
    private String brandName;
    private List<String> clickUrls;
    /**
     * Input key is "copywriter" and output key is "copyWriter", so a round trip changes the key's
     * casing.
     */
    @Getter(onMethod_ = @JsonProperty("copyWriter"))
    @Setter(onMethod_ = @JsonProperty("copywriter"))
    private String copyWriter;
    private String dplUrl;
    private Integer isNotAd;
    private String posId;
    private Integer specCode;
    private String targetUrl;
    private String transparent;
    private Integer typeCode;
    private Long updateTime;
    /**
     * Primitive, so it defaults to 0 and is written even when never set.
     */
    private int validTime;
    private List<MatInfo> picUrls;

    // read as "backUpIds", written from "backupIds"
    @Getter(onMethod_ = @JsonProperty("backUpIds"))
    @Setter(onMethod_ = @JsonProperty("backupIds"))
    private String backUpIds;
    private String btnCopywriter;
    private String pkg;

    private String statCode;
    private List<String> exposeUrls;
    private Integer videoDuration;
    private String videoUrl;
    private List<TrackInfo> tracking;
    private List<String> videoConf;
    private int appSize;
    private int appGrade;

    private int visibleTrack;
    private int isNative;
    private String focusImgUrl; // 焦点图
    private String moreBtnText;
    private String moreBtnUrl; // 跳转Url
    private int videoStyle; // 样式区分
    private String brandLogo; // 品牌Logo
    private String traceId;
    private int isTop; // 是否置顶
    /**
     * Read from the snake_case key "tk_ref" but written as "tkRef"; tkCon below splits the same
     * way.
     */
    @Getter(onMethod_ = @JsonProperty("tkRef"))
    @Setter(onMethod_ = @JsonProperty("tk_ref"))
    private String tkRef;
    @Getter(onMethod_ = @JsonProperty("tkCon"))
    @Setter(onMethod_ = @JsonProperty("tk_con"))
    private String tkCon;
    private String openAdId; // 公开广告Id
    private String channel; // 渠道号
    private AppInfo app; // 应用信息
    private AdExtInfo ext; // 扩展信息
    private String adContent; // 广告内容
    private List<BlockingTag> blockingTags; //屏蔽标签

    /**
     * Creating the list lazily keeps the field null until the first URL arrives; null or repeated
     * URLs are appended as given.
     */
    public void addClickUrls(String clickUrl) {
        if(clickUrls == null){
            clickUrls = new ArrayList<>();
        }
        clickUrls.add(clickUrl);
    }

    public void addExposeUrls(String exposeUrl) {
        if(exposeUrls == null){
            exposeUrls = new ArrayList<>();
        }
        exposeUrls.add(exposeUrl);
    }

    public void addPicUrls(MatInfo matInfo) {
        if(picUrls == null){
            picUrls = new ArrayList<>();
        }
        picUrls.add(matInfo);
    }

    public void addTracking(TrackInfo trackInfo) {
        if(tracking == null){
            tracking = new ArrayList<>();
        }
        tracking.add(trackInfo);
    }

    public void addVideoConf(String hq) {
        if(videoConf == null){
            videoConf = new ArrayList<>();
        }
        videoConf.add(hq);
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException instead of clearing the
     * value.
     */
    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

}
