package com.dalreren.perftest;

/**
 * Used to define the keys of each parameter
 */

public class ParamKeys {

    /**
     * video entrance channel
     * type：String
     */
    public static final String CHANNEL_PARAM_KEY = "channelParam";

    // 启动方式
    public static final String START_MODE_KEY = "startMode";
    /**
     * video entrance father Package Name
     * type：String
     */
    public static final String PARENT_PACKAGE_NAME_KEY = "parentPackageName";

    /**
     * video entrance darkModeFlag
     * type：String
     */
    public static final String DARK_MODE_FLAG_KEY = "darkModeFlag";

    /**
     * videoPlayTime
     */
    public static final String VIDEO_PLAY_TIME_KEY = "videoPlayTime";
    /**
     * videoEid
     */
    public static final String VIDEO_EID_KEY = "videoEid";

    /**
     * windowWatchTime
     */
    public static final String WINDOW_WATCH_TIME_KEY = "windowWatchTime";

    /**
     * channelPlayVid
     */
    public static final String CHANNEL_PLAY_VID_KEY = "channelPlayVid";

    /**
     * fromCast
     */
    public static final String FROM_CAST_KEY = "fromCast";

    /**
     * lastVideo
     */
    public static final String LAST_VIDEO_KEY = "lastVideo";

    /**
     * videoCover
     */
    public static final String VIDEO_COVER_KEY = "videoCover";

    /**
     * rankingMainOneBean
     */
    public static final String RANKING_MAIN_ONE_BEAN_KEY = "rankingMainOneBean";

    /**
     * rankingMainTwoPosition
     */
    public static final String RANKING_MAIN_TWO_POSITION_KEY = "rankingMainTwoPosition";
    /**
     * tabImmerseColor
     */
    public static final String TAB_IMMERSE_COLOR_KEY = "tabImmerseColor";
    /**
     * tabSkinColor
     */
    public static final String TAB_SKIN_COLOR_KEY = "tabSkinColor";

    /**
     * watchType
     */
    public static final String WATCH_TYPE_KEY = "watchType";

    /**
     * openFrom
     */
    public static final String OPEN_FROM_KEY = "openFrom";

    /**
     * playSource
     */
    public static final String PLAY_SOURCE_KEY = "playSource";

    /**
     * ext
     */
    public static final String EXT_KEY = "ext";

    // local destination type
    public static final String LOCAL_DEST_TYPE_KEY = "local_dest_type";

    // Secondary floor card content URI
    public static final String SECOND_FLOOR_DP_KEY = "second_floor_dp";

    // Secondary floor title
    public static final String SECOND_FLOOR_TITLE_KEY = "second_floor_title";

    // Type of the Tab
    public static final String TAB_TYPE_KEY = "tab_type";

    // Tab information, after serialization
    public static final String TAB_INFO_KEY = "tab_info";

    // Unique ID of the Tab
    public static final String TAB_ID_KEY = "tab_id";

    /**
     * 融合游览组件包名
     */
    public static final String COLOROS_YOLI_PACKAGE = "com.coloros.yoli";

    /**
     * 融合游览组件包名
     */
    public static final String HEYTAP_YOLI_PACKAGE = "com.heytap.yoli";

    /**
     * 浏览器包名
     */
    public static final String HEYTAP_BROWSER_PACKAGE = "com.heytap.browser";


    /**
     * LinkValue
     */
    public static final String LINK_VALUE_KEY = "linkValue";

    /**
     * TabName
     */
    public static final String TAB_NAME_KEY = "tabName";

    /**
     * PageCode
     */
    public static final String PAGE_CODE_KEY = "pageCode";

    /**
     *  channelCode
     */
    public static final String CHANNEL_CODE_KEY = "channelCode";

    /**
     * strategyId
     */
    public static final String STRATEGY_ID_KEY = "strategyId";

    /**
     * linkType
     */
    public static final String LINK_TYPE_KEY = "linkType";

    /**
     * content_title
     */
    public static final String CONTENT_TITLE_KEY = "content_title";

    /**
     * content_imgUrl
     */
    public static final String CONTENT_IMG_URL_KEY = "content_imgUrl";

    /**
     * parentSid
     */
    public static final String PARENT_SID_KEY = "parentSid";

    /**
     * contentType
     */
    public static final String CONTENT_TYPE_KEY = "contentType";

    /**
     * tag
     */
    public static final String TAG_KEY = "tag";

    /**
     * area
     */
    public static final String AREA_KEY = "area";

    /**
     * year
     */
    public static final String YEAR_KEY = "year";

    /**
     * payment
     */
    public static final String PAYMENT_KEY = "payment";

    /**
     * sort
     */
    public static final String SORT_KEY = "sort";

    /**
     * source
     */
    public static final String SOURCE_KEY = "source";

    /**
     * title
     */
    public static final String TITLE_KEY = "title";

    /**
     * search
     */
    public static final String SEARCH_KEY = "search";

    /**
     * empty value
     */
    public static final String EMPTY_VALUE = "";

    /**
     * isSata
     */
    public static final String IS_SATA_KEY = "isSata";

    /**
     * aarPageId
     */
    public static final String AAR_PAGE_ID_KEY = "aarPageId";

    /**
     * ShortPageId
     */
    public static final String SHORT_PAGE_ID_KEY = "shortPageId";
    /**
     * activityPageId
     */
    public static final String ACTIVITY_PAGE_ID_KEY = "activityPageId";
}
