/*
 * A serializable request payload in two nested parts: Header carries device, app, network,
 * location and client-control values, and Data carries module, ad position, paging and extension
 * values. Lombok generates getters and setters on all three classes, and toString, an
 * all-arguments constructor and a builder on the nested ones. The outer toString is written by
 * hand and concatenates the generated toString output of both parts. Every field is a reference or
 * boxed type, so anything not set stays null.
 */
package com.heytap.video.client.ad.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@lombok.Getter
@lombok.Setter
public class AppAdRequest implements Serializable {
    private Header header;

    private Data data;

    @Override
    public String toString() {
        // String concatenation prints an unset header or data as the text null rather than
        // throwing, so this is usable on partly built requests.
        return "AppAdRequest{header=" + header + ", data=" + data + "}";
    }

    /**
     * Declaring the all-arguments constructor means there is no no-argument constructor, so a
     * Header is created through Header.builder() or by passing every field in declaration order.
     */
    @lombok.Getter
    @lombok.Setter
    @lombok.ToString
    @lombok.AllArgsConstructor
    @lombok.Builder
    public static class Header implements Serializable {

        private String imei;

        private String model;

        private String make;

        private String osVersion;

        private String romVersion;

        private String androidVersion;

        private String apiVersion;

        private String channel;

        private String systemId;

        private String pkgName;

        private String versionName;

        /**
         * Held as a Long, while the app-store version code appStoreVc is an Integer, so copying
         * between them needs an explicit conversion.
         */
        private Long versionCode;

        // 上网方式
        private String net;

        private String carrier;

        // 客户时间戳
        private String clientTime;

        // 广告位高
        private Integer h;

        // 广告位宽
        private Integer w;

        private String region;

        // 语言
        private String lang;

        // 客户端user-agent
        private String ua;

        // 经纬度
        private String lat;

        private String lon;

        // 客户端IP
        private String clientIp;

        private String instantVersion;

        private String ouId;

        private String duId;

        private String guId;

        private String anId;

        private String mac;

        // 横竖屏方向
        private Integer ori;

        private String appId;

        /**
         * app在一些应用市场的版本code
         */
        private Integer appStoreVc;
        /**
         * app在一些应用市场的版本名称
         */
        private String appStoreVn;

        private String vn;

        //android 场景id
        private Integer scenesId;

        private Boolean ouidStatus;

        private String district;

        /**
         * 客户端异常标识
         */
        private Integer fallback;

        /**
         * 客户端SDK诊断上报开关
         */
        private Integer diagnoseSwitch;

        /**
         * 超时时间
         */
        private Integer timeout;

        /**
         * 媒体请求ID
         */
        private String mediaReqId;

        /**
         * 调试开关
         */
        private Integer debugSwitch;


        // 是否成人过滤
        private String classifyByAge;
        // Google 广告id
        private String gaId;
        // App行为ouid的校验状态
        private Boolean appOuidStatus;

        private String ssoId;

        private String bootMark;

        private String updateMark;

        private String token;

        private String localId;

        private Integer clientMode;

        private String androidVersionCode;

        private String rawPkg;

        private String auctionBiz;
    }

    /**
     * Like Header, Data has only the builder and the all-arguments constructor, whose parameter
     * order follows the field order below, for example moduleId first and isMixSort last.
     */
    @lombok.Getter
    @lombok.Setter
    @lombok.ToString
    @lombok.AllArgsConstructor
    @lombok.Builder
    public static class Data implements Serializable {

        /**
         * 模块id
         */
        private String moduleId;

        /**
         * 父模块id
         */
        private String parModuleId;

        /**
         * 当前模块下所有广告位id
         */
        private List<String> posIds;

        private String enterId;

        /**
         * 是否渠道回传
         */
        private Boolean outerChnReq;

        /**
         * 可选 扩展信息（key-value）
         */
        private Map<String, String> ext;

        private Map<String, String> mediaExps;

        /**
         * 模块内页号
         */
        private Integer page;

        /**
         * 模块内每页数量
         */
        private Integer pageSize;

        /**
         * 可选 页面缓存时间
         */
        private Integer cacheTime;

        /**
         * 可选 页面广告位的广告位尺寸
         */
        private List<String> posSize;

        /**
         * 透传数据
         */
        private byte[] sdkTransparent;

        /**
         * For a boxed Boolean, Lombok names the accessors getIsMixSort and setIsMixSort, and a
         * null value is distinct from false.
         */
        private Boolean isMixSort;
    }

}
