/*
 * Lists the kinds of items a video feed can hold, each with a string code, a description and a
 * numeric content type from 1 to 23. Lookups go by code: getByCode scans the constants, while
 * getContentType reads a map built once at class load. Two fixed sets group the ad codes and the
 * top-of-feed codes.
 */
package com.heytap.video.client.enums;

import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public enum VideoItemTypeEnum {
    VIDEO_ARTICLE("videoArticle", "短视频信息", 1),
    SDK_AD("sdkAd", "sdk广告", 2),
    FEEDS_AD("feedsAd", "信息流广告", 3),
    MIX_AD("mixAd", "融合广告", 4),
    ICON_GROUP("iconGroup", "icon组件", 5),
    SOWING_INFO("sowingInfo", "短视频轮播信息", 6),
    DOUYIN_LIVE("douyinLive", "抖音直播", 7),
    INTERESTS("interests", "兴趣卡片", 8),
    SLIDE_TOPIC_SHORT_VIDEO("slideTopicShortVideo", "短视频横划组件", 9),
    SLIDE_TOPIC_FOLLOW_DYNAMICS("slideTopicFollowDynamics", "动态关注横划组件", 10),
    SLIDE_TOPIC_GAME_APP("slideTopicGameApp", "游戏横划组件", 11),
    LV_DRAWER_ITEM("lvDrawerItemVO", "长视频节目", 12),
    SLIDE_RANK_DRAWER("lvSlideRankDrawerVO", "长视频横滑榜单", 13),
    VIP_CHANNEL_INFO("vipChannelVO", "vip信息", 14),
    PUSH_VIDEO_ARTICLE("pushVideoArticle", "push插入的短视频", 15),
    LV_TRAILER("trailer", "沉浸式周边视频", 16),
    PLAYLET("playlet", "短剧", 17),
    OPERATION_CARD("lvOperationCardVO", "长视频运营卡片", 18),
    PLAYLET_CARD("playletCard", "横划短剧卡片", 19),
    DUANJU_VO("duanju", "api短剧", 20),
    DUANJU_HISTORY("duanjuHistory", "短剧历史记录", 21),
    DUANJU_SLIDE_RANK("duanjuSlideRank", "短剧横划榜单", 22),
    DUANJU_CATEGORY("duanjuCategory", "短剧分类", 23);
    
    /**
     * Declared after the constants, so values() is already filled when this runs; it is built
     * once, mapping for example "playlet" to 17.
     */
    private static final Map<String, Integer> CONTENT_TYPE_MAP = buildContentTypeMap();
    public static final Set<String> AD_CODES = Sets.newHashSet(SDK_AD.code, FEEDS_AD.code, MIX_AD.code);
    public static final Set<String> TOP_CONTENT_CODES = Sets.newHashSet(SOWING_INFO.code, ICON_GROUP.code, SLIDE_TOPIC_FOLLOW_DYNAMICS.code);
    private String code;
    private int contentType;
    private String desc;

    private VideoItemTypeEnum(String code, String desc, int contentType) {
        this.code = code;
        this.desc = desc;
        this.contentType = contentType;
    }

    public static Map<String, Integer> buildContentTypeMap() {
        Map<String, Integer> hashMap = new HashMap<>();
        for (VideoItemTypeEnum p : values()) {
            hashMap.put(p.code, p.contentType);
        }
        return hashMap;
    }

    /**
     * Linear scan in declaration order; an unknown code or null yields null, since equals on a
     * constant's code is false for null.
     */
    public static VideoItemTypeEnum getByCode(String code) {
        for (VideoItemTypeEnum p : values()) {
            if (p.getCode().equals(code)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Unknown codes and null both fall back to 0, which no constant uses: "sdkAd" gives 2, "foo"
     * gives 0.
     */
    public static Integer getContentType(String code) {
        return CONTENT_TYPE_MAP.getOrDefault(code, 0);
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * The new code is seen by getByCode, but CONTENT_TYPE_MAP, AD_CODES and TOP_CONTENT_CODES keep
     * the code held at class load.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
