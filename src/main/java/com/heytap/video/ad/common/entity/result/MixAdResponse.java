/*
 * Models the JSON ad response as nested Jackson-bound objects. A status code and message sit
 * beside a data block whose posMap holds, per string key, one AdPosData2 with its list of ads,
 * templateId and posType. Each Ad carries text, click and deeplink targets, app details, and image
 * creatives (Mat). It also holds reporting URLs grouped by event (Track), a logo (AdLogo) and
 * extra fields (Ext). Only Ad and the types nested under it implement Serializable; the envelope,
 * MixAdData and AdPosData2 do not.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Getter
@Setter
@ToString
public class MixAdResponse {

    private Integer ret;
    private String msg;
    private MixAdData data;

    @Getter
    @Setter
    public static class MixAdData {

        private String id;
        private String imei;
        /**
         * Each entry maps a string key to one group of ads together with the template and position
         * type that apply to that group.
         */
        private Map<String, AdPosData2> posMap;
        /**
         * Kept as an Integer, so it is null rather than zero when the JSON omits it.
         */
        private Integer expireSeconds;
        private Map<String, String> ext;

        /**
         * Written by hand instead of with Lombok, so logs label this object "MixAdResponse.Data"
         * rather than with the class name MixAdData.
         */
        @Override
        public String toString() {
            return "MixAdResponse.Data(id=" + getId() + ", imei=" + getImei() + ", posMap=" + getPosMap()
                    + ", expireSeconds=" + getExpireSeconds() + ", ext=" + getExt() + ")";
        }
    }


    @Getter
    @Setter
    public static class AdPosData2{
        private List<Ad> ads;
        private String templateId;
        private Integer posType;
        private String expIds;

        /**
         * Hand-written like MixAdData's, so logs label this object "MixAdResponse.AdPosData",
         * without the trailing 2 of the class name.
         */
        @Override
        public String toString() {
            return "MixAdResponse.AdPosData(ads=" + getAds() + ", templateId=" + getTemplateId() + ", posType="
                    + getPosType() + ", expIds=" + getExpIds() + ")";
        }
    }

    @ToString
    @Getter
    @Setter
    public static class Ad implements Serializable {

        /**
         * The version id is fixed at 1, so Java deserialization of stored instances still accepts
         * them after fields change, leaving any new fields null.
         */
        private static final long serialVersionUID = 1L;
        private String id; //广告id
        private String typeCode;  //广告类型
        private String styleCode;//广告样式
        private String title; //广告标题
        private String subTitle; //子标题
        private String targetUrl; //点击跳转的链接
        private List<Mat> mats;
        private String btnText; //点击按钮文案
        private String dplUrl; //点击deeplink
        private String instantUrl; //点击deeplink唤起失败的降级地址
        private String videoUrl;  //原生视频链接
        private Integer videoDuration;  //原生视频时长
        private String pkg; //包名
        private Long appSize; //app size
        /**
         * Each Track pairs one event code with the URLs to call for that event.
         */
        private List<Track> tracks; // 上报地址
        private String traceId;  //广告追踪id
        private String channel; //广告来源渠道
        private Integer bizType;
        private Long appId;     //广告主id
        private String downloadToken;
        private String privacyJump;
        private String versionName;
        private String permissionJump;
        private String developer;  //开发商
        private String appName;
        private AdLogo adLogo; //广告标识
        private String adText; //广告标识
        private String appDescUrl;//应用介绍 url
        private Ext ext;
        private Boolean isAdvertorial; //是否是广告文
        private List<BlockingTag> blockingTags; //广告屏蔽理由标签
        private AdLiveInfo liveInfo;
        private String adSource;
        private Integer viewCnt;
    }


    /**
     * Both constructors exist so Jackson can create an empty instance and fill it, while code can
     * build one directly as new Track(event, urls).
     */
    @ToString
    @Getter
    @Setter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Track implements Serializable {

        private static final long serialVersionUID = 1L;
        private Integer event;
        private List<String> urls;
    }


    @ToString
    @Getter
    @Setter
    public static class AdLogo implements Serializable {

        private static final long serialVersionUID = 1L;
        private String url;
    }

    @ToString
    @Getter
    @Setter
    public static class Ext implements Serializable {

        private static final long serialVersionUID = 1L;
        private String json;
        private String dlDesc;
        private Long dlCount;
        private Long appId; //应用id
        private Integer visibleTrack; //是否上报曝光
        /**
         * Maps the JSON key "tk_ref" to this camel-case field; the other fields bind under their
         * own Java names.
         */
        @JsonProperty(value = "tk_ref")
        private String tkRef;
        /**
         * Maps the JSON key "tk_con" to this field.
         */
        @JsonProperty(value = "tk_con")
        private String tkCon;
    }


    @ToString
    @Getter
    @Setter
    public static class Mat implements Serializable {

        private static final long serialVersionUID = 1L;
        private String url;
        private Integer width;
        private Integer height;
    }


}
