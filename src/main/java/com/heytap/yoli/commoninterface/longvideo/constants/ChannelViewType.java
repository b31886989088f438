/*
 * Defines the integer view-type codes that tell list rows apart, from titles and history through
 * VIP, ad, banner, recommendation and special-topic layouts. The annotation has SOURCE retention,
 * so it is not kept in class files, and its fields are implicitly public static final int
 * constants that callers read by value. Numbers are grouped by feature rather than in order, and
 * every value shown is distinct. A new type must take an unused number, because two equal codes
 * could not be told apart.
 */
package com.heytap.yoli.commoninterface.longvideo.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视图类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ChannelViewType {
    //通用类型
    int NONE = 0;
    int TITLE = 1;
    int HISTORY = 2;
    /**
     * 特殊
     */
    int SPECIAL_CARD = 4;
    /**
     * Item rows use numbers away from their container; here 18 is the item type for the special
     * card at 4.
     */
    int SPECIAL_CARD_ITEM = 18;
    /**
     * 会员
     */
    int VIP_LIST = 6;
    int VIP_NOTICE = 7;
    int VIP_LIST_ITEM = 24;
    /**
     * VIP状态
     */
    int VIP_STATUS = 5;
    int VIP_STATUS_HEADER = 19;
    int VIP_MANGO_STATUS_HEADER = 20;
    int VIP_STATUS_ITEM = 21;
    int VIP_MANGO_STATUS_ITEM = 22;
    int VIP_MANGO_STATUS = 23;
    /**
     * 广告
     */
    int LIST_AD = 25;
    /**
     * 视讯
     */
    int MG_LIVE = 26;
    /**
     * 轮播图
     */
    int BANNER = 8;
    /**
     * [播放窗口]类型
     */
    int WINDOW_PLAY = 16;
    /**
     * 推荐
     */
    int FALLS_FLOW_ROW = 37;
    int FALLS_FLOW_DOUBLE_ROW_LONG = 38;
    int FALLS_FLOW_DOUBLE_ROW_SHORT = 39;
    int SQUARED = 11;
    int SQUARED_ITEM_2N = 12;
    int SQUARED_ITEM_3N = 13;
    /**
     * 特殊
     */
    int SLIDE_DRAWER = 40;
    int SLIDE_DRAWER_ITEM = 41;
    int LITTLE_LIST_AD_ITEM = 42;
    int LITTLE_LIST_AD_SDK_ITEM = 55;
    int FALLS_FLOW_DOUBLE_ROW_AD_SDK = 56;
    /**
     * 排行榜抽屉
     */
    int RANKING_SLIDE_DRAW = 43;
    int RANKING_SLIDE_DRAW_ITEM = 44;
    int RANKING_SLIDE_DRAW_PARENT = 45;
    int FALLS_FLOW_DOUBLE_ROW_AD = 46;
    //短视频播放窗口
    int WINDOW_PLAY_SHORT_VIDEO = 47;
    //通用图片类型
    int PICTURE_SINGLE = 48;

    int CARD_RANK_LIST = 49;

    int CARD_FORM = 50;
    //排版
    int LANTERN_GROUP_MODULE = 51;
    int LANTERN_GROUP_MODULE_ITEM = 52;
    //应用推广
    int SLIDE_APP_ADVERTISE = 53;
    int SLIDE_APP_ADVERTISE_ITEM = 54;
    /**
     * 新会员
     */
    int NUMBER = 213;
    int THUMBNAIL = 214;
    int TAG = 215;
    int AD_CARD = 216;
    int AD_CARD_BANNER = 223;
    int AD_CARD_FLOWERS = 224;
    /**
     * The 210 to 230 block is not in order either: 229 and 230 sit among the 21x and 22x values,
     * and 230 is the highest code here.
     */
    int AD_CARD_SDK_BANNER = 230;
    int AD_TOP_BANNER = 229;
    int AD_LIST = 217;
    int AD_CARD_SLIDE = 218;
    int SDK_AD_CARD = 219;
    //新会员任务列表
    int VIP_TASK_CARD = 220;
    int VIP_NORMAL_ACTIVITY = 221;
    int RETAIN_DIALOG = 222;
    int TITLE_TOP = 210;
    int POSITIVE = 211;
    int POSITIVE_FLOWERS = 212;
    /**
     * These take the range 30 to 36, just below the recommendation block that starts at 37.
     */
    int SUBSCRIBE_VIDEO = 30;
    int SUBSCRIBE_VIDEO_ITEM = 31;
    int CHASING_MODULE = 32;
    int CHASING_MODULE_ITEM = 33;
    int RV_NO_MORE = 34;
    int ICON_GROUP_MODULE = 35;
    int ICON_GROUP_MODULE_ITEM = 36;

    // 切换专区卡片列表
    int SLIDE_TAB_MODULE = 225;
    int SLIDE_TAB_ITEM_TAB = 226;
    int SLIDE_TAB_ITEM_CARD = 227;

    /**
     * 会员中心VIP卡片
     */
    int VIP_CARD = 228;
    /**
     * 特殊专题
     */
    int SPECIAL_TITLE = 101;
    int SPECIAL_HEAD_PICTURE = 102;
    int SPECIAL_VIDEO_WINDOW = 103;
    int SPECIAL_TYPE_CHANNEL_ENTRANCE = 104;
    int SPECIAL_TYPE_CHANNEL_ENTRANCE_GRID_ITEM = 105;
    int SPECIAL_TYPE_CHANNEL_ENTRANCE_LINEAR_ITEM = 106;
    int SPECIAL_HORIZONTAL_PICTURE_SCROLL = 107;
    int SPECIAL_HORIZONTAL_PICTURE_SCROLL_ITEM = 108;

    int SPECIAL_VERTICAL_PICTURE_SCROLL = 109;
    int SPECIAL_VERTICAL_PICTURE_SCROLL_ITEM = 110;

    int SPECIAL_TYPE_2N = 111;
    int SPECIAL_TYPE_2N_ITEM = 112;
    int SPECIAL_TYPE_3N = 113;
    int SPECIAL_TYPE_3N_ITEM = 114;
    int SPECIAL_TYPE_SINGLE_BIG_PIC = 115;
}
