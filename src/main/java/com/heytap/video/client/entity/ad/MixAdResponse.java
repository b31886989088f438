/*
 * Holds a mixed ad response as nested, mutable beans whose getters, setters and most toString
 * methods are generated by Lombok. A top-level status code and message wrap a data block, whose
 * string-keyed map points to per-slot entries that each hold a list of ads. Each ad carries its
 * images, tracking entries, logo, extension data, blocking tags and live info as further nested
 * classes. The classes hold state only, with no logic beyond string formatting. The ad-level
 * classes implement Serializable with a fixed version UID.
 */
package com.heytap.video.client.entity.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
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
    /**
     * A boxed type, so a status missing from the payload stays null rather than reading as zero.
     */
    private Integer ret;
    private String msg;
    private MixAdData data;

    @Getter
    @Setter
    public static class MixAdData {
        private String id;
        private String imei;
        /**
         * Each value groups the ads for one key; the map itself is null until it is set.
         */
        private Map<String, AdPosData2> posMap;
        private Integer expireSeconds;
        private Map<String, String> ext;

        /**
         * Written by hand instead of generated, this prints all five fields through their getters,
         * so nested maps print through their own toString.
         */
        @Override
        public String toString() {
            return "MixAdResponse.Data(id=" + getId() + ", imei=" + getImei() + ", posMap=" + getPosMap()
                    + ", expireSeconds=" + getExpireSeconds() + ", ext=" + getExt() + ")";
        }
    }


    @Getter
    @Setter
    public static class AdPosData2 {
	    /**
	     * May be null when the payload has no ads for this entry.
	     */
	    private List<Ad> ads;
        private String templateId;
        private Integer posType;
        private String expIds;

        @Override
        public String toString() {
            return "MixAdResponse.AdPosData(ads=" + getAds() + ", templateId=" + getTemplateId() + ", posType="
                    + getPosType() + ", expIds=" + getExpIds() + ")";
        }
    }

    /**
     * 广告信息
     */
    @Getter
    @Setter
    @ToString
    public static class Ad implements Serializable {
        /**
         * A fixed version UID keeps serialized Ad objects readable after compatible field changes.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String typeCode; // 广告类型代码
        private String styleCode; // 广告样式代码
        private String title;
        private String subTitle;
        private String targetUrl; // 点击跳转的 URL
        private List<Mat> mats;// 物料图片
        private String btnText; // 按钮文案
        private String dplUrl; // dpl 跳转链接
        private String instantUrl; // 快应用链接
        private String videoUrl;
        private Integer videoDuration;
        private String pkg;
        private Long appSize;
        private List<Track> tracks; // 监播
        private String traceId;
        private String channel;
        private Integer bizType;
        private Long appId;
        private String downloadToken;
        private String privacyJump;
        private String versionName;
        private String permissionJump;
        private String developer;
        private String appName;
        private AdLogo adLogo;
        private String adText;
        private String appDescUrl; // 应用描述的地址
        private Ext ext;
        private Boolean isAdvertorial; // 是否广告商品
        private List<BlockingTag> blockingTags; // 广告商品屏蔽标签
        private AdLiveInfo liveInfo;
        private String adSource; // 广告源
        private Integer viewCnt; //广告曝光量
        private String wechatAppletId; // 微信小程序id
        private String wechatAppletPath; // 微信小程序地址
    }

    @Getter
    @Setter
    @ToString
    public static class AdLogo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;
    }

    @Getter
    @Setter
    @ToString
    public static class Mat implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;
        private Integer width;
        private Integer height;
    }

    @Getter
    @Setter
    @ToString
    public static class Ext implements Serializable {
        private static final long serialVersionUID = 1L;
        private String json;
        private String dlDesc; // 下载描述
        private Long dlCount; // 下载量
        private Long appId; // 应用id
        private Integer visibleTrack; // 可见监播
        /**
         * Jackson reads and writes this field under the snake_case key tk_ref, while Java code
         * uses tkRef; tkCon below works the same way.
         */
        @JsonProperty("tk_ref")
        private String tkRef;
        @JsonProperty("tk_con")
        private String tkCon;
    }

    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Track implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The all-args constructor takes the event first and the URLs second, in field order.
         */
        private Integer event;
        private List<String> urls;
    }

    @Data
    public static class BlockingTag implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;
        private String desc;
        private String transparent;
        private String url;
        /**
         * A primitive int, so a missing value reads as 0 and can't be told apart from an explicit
         * 0, unlike the boxed fields elsewhere.
         */
        private int type;
        private List<BlockingTag> tags;
    }
}
