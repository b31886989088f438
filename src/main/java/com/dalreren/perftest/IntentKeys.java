/*
 * Public constants: mostly String keys and text values, plus int codes, types, modes and steps
 * whose values equal the number in their names. Nearly all are compile-time constants, so javac
 * copies their values into each class that uses them; after changing one, every user must be
 * recompiled or it keeps the old value. MAX_COUNT and PHONE_BRAND_MODEL are the exceptions: they
 * are read from this class at run time, and reading either one runs the class's static
 * initializer. There are no methods, and nothing here checks a value.
 */
package com.dalreren.perftest;

import android.os.Build;

/**
 * The class keeps the implicit public constructor and is not final, but every member is static, so
 * an instance or a subclass adds nothing.
 */
public class IntentKeys {
    public static final String PAGE = "page";
    public static final String IS_PLAYING = "isplaying";
    /**
     * TYPE_1 through TYPE_10 form the run 1 to 10, with TYPE_9 and TYPE_10 declared apart from the
     * others.
     */
    public static final int TYPE_9 = 9;
    public static final String FLUTTER_PREFIX = "flutter_";
    /**
     * Keys match only as exact, case-sensitive text: PAGE "page", PAGE_ID "pageID", R_PAGE_ID
     * "rpageID" and S_PAGE_ID "SPageId" are four different keys, and a key typed with other casing
     * finds nothing stored under any of them.
     */
    public static final String R_PAGE_ID = "rpageID";
    /**
     * Nine String constants hold the same text "1": VALUE_ONE, HOT_SPLASH_VALUE,
     * FROM_AROUTER_VALUE, OPTION_1, FROM_MCS_VALUE, FROM_DP_VALUE, SCENE_VALUE_1, H5_TYPE_1 and
     * IMMERSIVE_ON. equals treats them as one value, so a test against one also matches text
     * written with another, and changing one leaves the rest at "1".
     */
    public static final String VALUE_ONE = "1";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * COMMENT_2 has the same text "comment", and COME_FROM_2, ID_2, URL_2, OPEN_FROM_2 and PUSH_2
     * each equal their unsuffixed twin. Because the strings are equal, two twins cannot both be
     * case labels in one switch on a String; javac rejects the duplicate label.
     */
    public static final String COMMENT = "comment";
    public static final int TYPE_10 = 10;
    public static final String LAUNCH_TEMP_FIX = "launchTempFix";
    public static final String R_DOC_ID = "rDocID";
    public static final String MAKE_STATUS_BAR_COLOR_WHITE = "makeStatusBarColorWhite";
    public static final String SOURCE = "source";
    public static final String COMMENT_INPUT = "comment_input";
    public static final String COME_FROM = "come_from";
    public static final String DARK_WORD_KEY = "dark_word_key";
    public static final String ABT = "abt";
    /**
     * PUSH_MSG_ID is all lower case ("pushmsgid") while PUSH_ID is "pushID"; DOC_ID "docid" and
     * R_DOC_ID "rDocID" differ in the same way, so each spelling must stay exactly as written.
     */
    public static final String PUSH_MSG_ID = "pushmsgid";
    public static final String DOC_ID = "docid";
    public static final String COMMENT_STYLE_SIMPLE = "comment_style_simple";
    public static final String TOPIC_ALBUM_INFO = "topic_album_info";
    public static final String DARK_TRANSPARENT_KEY = "dark_transparent_key";
    public static final String KEY_F = "f";
    public static final String VOICE_BOOK_ITEM_INFO = "voice_book_item_info";
    public static final String USER_SOURCE = "userSource";
    public static final String SHOW_VIDEO_INFO_DIALOG = "show_video_info_dialog";
    public static final String LAUNCHER_BY_PUSH = "launcher_by_push";
    public static final String EMPTY_DARK_WORD_KEY = "empty_dark_word_key";
    public static final String PB = "pb";
    /**
     * Not final, so any code can assign it and every later reader sees the new value; it is read
     * from this class on each use instead of being copied into callers.
     */
    public static int MAX_COUNT = 999999;
    public static final String GUIDE = "guide";
    public static final String PUSH = "push";
    public static final String IS_NEW_STYLE_SHARE = "is_new_style_share";
    public static final String DARK_WORD_ENTRANCE_KEY = "dark_word_entrance_key";
    public static final String JSON = "json";
    public static final String KEY_SEARCH_RESULT_PARAMS = "key_search_result_params";
    public static final String OPEN_FROM = "openFrom";
    public static final String INVERSE = "inverse";
    public static final String HIDE_NAVIGATION_BAR = "hide_navigation_bar";
    public static final String FROM_KEY = "from_key";
    /**
     * TRUE_VALUE and FALSE_VALUE equal what Boolean.toString produces, and Boolean.parseBoolean
     * turns them back into true and false.
     */
    public static final String TRUE_VALUE = "true";
    public static final String KEY_SEARCH_RESULT_SCENE_PARAMS = "key_search_result_scene_params";
    public static final String ARTICLE_ID = "articleId";
    public static final String IS_OPEN_COMMENT = "isOpenComment";
    public static final String NEGATIVE_FEEDBACK = "Negative_feedback";
    /**
     * FROM_ID_SNAKE "from_id" and FROM_ID "fromId" are separate keys, as are CHANNEL_ID
     * "channel_id" and CHANNEL_ID_CAMEL "channelId", and VIDEO_INFO "videoInfo" and
     * VIDEO_INFO_SNAKE "video_info"; a value stored under one spelling is not found under the
     * other.
     */
    public static final String FROM_ID_SNAKE = "from_id";
    public static final String FALSE_VALUE = "false";
    public static final String KEY_SEARCH_DARK_WORDS_PARAMS = "key_search_dark_words_params";
    public static final String SPAGE_DETAIL = "spageDetail";
    public static final String DATA_OPERATING_MODE = "data_operating_mode";
    public static final String SHARE_SOURCE = "share_source";
    /**
     * SEARCH_CLICK_TYPE is a prefix of SEARCH_CLICK_TYPE_BTN and SEARCH_CLICK_TYPE_BOX, so a
     * startsWith test on it matches all three, while equals tells them apart.
     */
    public static final String SEARCH_CLICK_TYPE = "search_click_type";
    public static final String IS_FIX_DATA = "isFixData";
    public static final String SPECIFIED_CATEGORY = "specifiedCategory";
    public static final String FROM_ID = "fromId";
    public static final String PLAY_MODE_WHEN_BACK = "playModeWhenBack";
    public static final String IS_FROM_LIKEVIDEO = "is_from_likevideo";
    public static final String PRE_SEARCH = "preSearch";
    public static final String CHANNEL_ID_CAMEL = "channelId";
    public static final String DUANJU_HISTORY_LIST = "duanjuHistoryList";
    public static final String CHANNEL = "channel";
    /**
     * PLAY_MODE_0 to 2, MODE_0 to 2, STATUS_0 to 2 and LEVEL_0 to 4 all start at 0, so an int
     * alone does not show which set it belongs to, and the compiler accepts a constant from one
     * set where another was meant.
     */
    public static final int PLAY_MODE_0 = 0;
    public static final String IS_FROM_SHORT_DRAMA_TAB = "is_from_short_drama_tab";
    public static final String SEARCH_FROM_CONTENT = "search_from_content";
    public static final String TOAST_TYPE = "toastType";
    public static final String REFRESH_HISTORY_WITH_DEL = "refresh_history_with_del";
    public static final String IS_CHANNEL = "isChannel";
    public static final int PLAY_MODE_1 = 1;
    public static final String PAGE_ID = "pageID";
    public static final String SEARCH_CLICK_TYPE_BTN = "search_click_type_btn";
    public static final String AUTO_NEXT_PLAY = "autoNextPlay";
    /**
     * This value contains spaces, and it is a prefix of NOTIFY_REFRESHING_HISTORY_BY_MINE_TAB, so
     * a startsWith test on it also matches the longer one.
     */
    public static final String NOTIFY_REFRESHING_HISTORY = "notify refreshing history";
    public static final String CHANNEL_INFO = "channelInfo";
    public static final int PLAY_MODE_2 = 2;
    public static final String AD_LOCATION = "ad_location";
    public static final String SEARCH_CLICK_TYPE_BOX = "search_click_type_box";
    public static final String MELVALOR = "melvalor";
    public static final String NOTIFY_REFRESHING_HISTORY_BY_MINE_TAB = "notify refreshing history by mine tab";
    public static final String CHANNEL_SOURCE = "channelSource";
    public static final String COVER_VIDEO_INFO_WHEN_BACK = "coverVideoInfoWhenBack";
    public static final String AD_FEEDBACK_HAVE_AD_INFO = "ad_feedback_have_ad_info";
    public static final String ACCUSE_ARG = "accuseArg";
    /**
     * PASS_PRIVACY and REFUSE_PRIVACY are upper case, and NEGATIVE_FEEDBACK, NOTICE_COMMENT_PAGE
     * and LIST_BANNER use mixed case; equals needs this exact casing, while equalsIgnoreCase would
     * also accept other forms.
     */
    public static final String PASS_PRIVACY = "PASS_PRIVACY";
    public static final int STATUS_0 = 0;
    public static final String TYPE = "type";
    public static final String COVER_VIDEO_INFO_POSITION = "coverVideoInfoPosition";
    public static final String AD_FEEDBACK_AD_INFO = "ad_feedback_ad_info";
    public static final String REPORT_PARAMS_TITLE = "report_params_title";
    public static final String REFUSE_PRIVACY = "REFUSE_PRIVACY";
    public static final int STATUS_1 = 1;
    public static final String HIDE_CLOSE = "hideClose";
    public static final String CARRY_VIDEO_LIST_DATA_COME_AND_BACK = "carryVideoListDataComeAndBack";
    public static final String AD_FEEDBACK_STAT_INFO = "ad_feedback_stat_info";
    public static final String REPORT_PARAMS_DRAMA_UUID = "report_params_drama_uuid";
    /**
     * STEP_1 to STEP_5 run from 1 to 5 and start at 1, unlike the sets that start at 0.
     */
    public static final int STEP_1 = 1;
    public static final int STATUS_2 = 2;
    public static final String IS_FROM_ADD_TRACK = "isFromAddTrack";
    public static final String PLAYBACK_IMMERSED_PULL_MODE = "playbackImmersedPullMode";
    /**
     * A String, unlike the int codes CODE_10004, CODE_1000 and CODE_1010, so it matches digits in
     * text with equals and cannot be compared to an int with ==.
     */
    public static final String CODE_20220001 = "20220001";
    public static final String FLAG_USER_PRIVACY = "flag_user_privacy";
    public static final int STEP_2 = 2;
    /**
     * INTERVAL_300, INTERVAL_2000, INTERVAL_30000 and INTERVAL_900000 hold only the numbers in
     * their names, with no unit given here; in int arithmetic, INTERVAL_900000 times 2387 or more
     * overflows, since 900000 × 2387 = 2148300000 is above 2147483647.
     */
    public static final int INTERVAL_30000 = 30000;
    public static final String PUSH_ID = "pushID";
    public static final String PLAYBACK_IMMERSED_EXPOSE_END_CATEGORY = "playbackImmersedExposeEndCategory";
    public static final String PORTRAIT = "portrait";
    public static final String TEEN_MODE_ZONE_WEB_URL = "teen_mode_zone_web_url";
    public static final int STEP_3 = 3;
    public static final String NEED_TRY_SHOW_HOT_SPLASH = "need_try_show_hot_splash";
    public static final String NOTIFICATION_PUSH = "notification_push";
    public static final String PLAYBACK_IMMERSED_EXPOSE_END_FROMGID = "playbackImmersedExposeEndFromgid";
    public static final String LANDSCAPE = "landscape";
    public static final String LEFT_SEARCH_ENTRANCE = "left_search_entrance";
    public static final int STEP_4 = 4;
    public static final String HOT_SPLASH_VALUE = "1";
    public static final String DEEPLINK_URL = "deeplink_url";
    /**
     * The value has a lower-case p in "profile", so it is not the camel-case form of the constant
     * name; a key typed from the name would not match it.
     */
    public static final String PLAYBACK_IMMERSED_PROFILE_BUNDLE = "playbackImmersedprofileBundle";
    public static final String HOLD = "hold";
    public static final String RIGHT_SEARCH_ENTRANCE = "right_search_entrance";
    public static final int STEP_5 = 5;
    public static final String FROM_AROUTER = "from_arouter";
    public static final String VIDEO_NAME = "videoName";
    public static final String AD_INFO_PLAYING = "adInfoPlaying";
    public static final String RELEASE = "release";
    public static final String S_PAGE_ID = "SPageId";
    public static final int CODE_10004 = 10004;
    public static final String FROM_AROUTER_VALUE = "1";
    public static final String HISTORY_FLAG = "historyFlag";
    public static final int LEVEL_0 = 0;
    public static final int INTERVAL_300 = 300;
    public static final String ROOT_VIDEO = "root_video";
    public static final String OPTION_1 = "1";
    public static final String SPLASH_NEXT_PAGE_URL = "splash_next_page_url";
    public static final String AUTOPLAY = "autoplay";
    public static final int LEVEL_1 = 1;
    public static final int INTERVAL_2000 = 2000;
    public static final String COME_FROM_2 = "come_from";
    public static final String OPTION_2 = "2";
    public static final String FROM_MCS = "from_mcs";
    public static final String TRANSPARENT = "transparent";
    public static final int LEVEL_2 = 2;
    public static final int INTERVAL_900000 = 900000;
    public static final String LIST_DATA_MODE = "list_data_mode";
    public static final String OPTION_3 = "3";
    public static final String FROM_MCS_VALUE = "1";
    public static final String DETAIL_STYLE = "detailStyle";
    public static final int LEVEL_3 = 3;
    public static final String MAIN_TAB_LOGIN = "main_tab_login";
    public static final String SCENE = "scene";
    public static final String VIDEO = "video";
    public static final String FROM_DP = "from_dp";
    public static final String CATEGORY = "category";
    public static final int LEVEL_4 = 4;
    public static final String MESSAGE_ID = "message_id";
    public static final String SCENE_VALUE_0 = "0";
    public static final String MONGO_VIDEO_VIP = "mongo_video_vip";
    public static final String FROM_DP_VALUE = "1";
    public static final String AD_ID = "ad_id";
    public static final String REQ_TOP_VIDEO = "reqTopVideo";
    public static final String AUTHOR_INFOS = "authorInfos";
    public static final String MY_DOWNLOAD = "my_download";
    public static final String SCENE_VALUE_1 = "1";
    public static final String QUICK_APP_LINK = "quickAppLink";
    public static final int COUNT_5 = 5;
    public static final String AD_TITLE = "ad_title";
    public static final String PHONE_BRAND = "phoneBrand";
    public static final String AUTHOR_POSITION = "authorPosition";
    /**
     * This constant has the same text as the platform's Intent.EXTRA_CHANNEL_ID, and
     * ANDROID_PROVIDER_EXTRA_APP_PACKAGE the same as Settings.EXTRA_APP_PACKAGE; APP_PACKAGE
     * "app_package" is a different key from both.
     */
    public static final String ANDROID_INTENT_EXTRA_CHANNEL_ID = "android.intent.extra.CHANNEL_ID";
    public static final String SID = "sid";
    public static final String SUBSCRIBE = "_subscribe";
    public static final String URL = "url";
    public static final String AB_TEST_SID = "abTestSid";
    public static final String AUTHOR_DETAIL_COUNT = "authorDetailCount";
    public static final String ANDROID_PROVIDER_EXTRA_APP_PACKAGE = "android.provider.extra.APP_PACKAGE";
    public static final String VID = "vid";
    /**
     * VALUE_110102 and the VALUE_160xx constants are Strings, so they match text made of those
     * digits, not int values.
     */
    public static final String VALUE_110102 = "110102";
    public static final String IS_AD = "is_ad";
    public static final String OU_ID_STATUS = "ouIdStatus";
    public static final String AUTHOR_INFO_LOADED = "authorInfoLoaded";
    public static final String APP_PACKAGE = "app_package";
    public static final String VIDEO_PLAY_TIME = "videoPlayTime";
    public static final String VALUE_16007 = "16007";
    public static final String IS_H5_TAB = "is_h5_tab";
    public static final String DETAIL_PAGE_TYPE = "detailPageType";
    public static final String AGE_LEVEL = "ageLevel";
    public static final String APP_UID = "app_uid";
    public static final String USER_PROFILE_MAP = "user_profile_map";
    public static final String VALUE_16008 = "16008";
    public static final String IS_H5_DEFAULT_DEFINE = "is_h5_default_define";
    public static final String FILTER_AD = "filterAd";
    public static final String UID = "uid";
    public static final String BANNER = "banner";
    public static final String FEED_REQUEST_EXTRA = "feed_request_extra";
    public static final String VALUE_16010 = "16010";
    public static final String H5_CHANNEL_ID = "h5_channel_id";
    public static final String FLOATING_VOICE_BOOK_PARAM = "floating_voice_book_param";
    public static final String BASE_PRIVACY = "basePrivacy";
    public static final String APP = "app";
    public static final String PAR_MODULE_ID = "parModuleId";
    public static final String VALUE_16011 = "16011";
    public static final String H5_CHANNEL_CODE = "h5_channel_code";
    public static final String SHOW_TRANSMIT_DIALOG = "showTransmitDialog";
    public static final String STATEMENT_TYPE = "statementType";
    public static final String SDK_AD = "sdkAd";
    public static final String PAGE_CODE = "pageCode";
    public static final int MODE_0 = 0;
    public static final String H5_FROM_ID = "h5_from_id";
    public static final String SHOW_MCS_TEST_DIALOG = "showMCSTestDialog";
    public static final int CODE_1000 = 1000;
    public static final String AD_IDS = "adIds";
    public static final String POOL_CODE = "poolCode";
    public static final int MODE_1 = 1;
    public static final String H5_COLOR_THEME = "h5_color_theme";
    public static final String SHOW_FULLSCREEN_SHARE_DIALOG = "showFullscreenShareDialog";
    public static final int CODE_1010 = 1010;
    public static final String TIMEOUT = "timeout";
    public static final String LV_CHANNEL_NAME = "lvChannelName";
    public static final int MODE_2 = 2;
    public static final String H5_CHANNEL_DOODLE = "h5_channel_doodle";
    public static final String POSITION = "position";
    public static final String APP_STORE_VC = "appStoreVc";
    public static final String POOL_CONTENT_TYPE = "poolContentType";
    public static final String IS_FROM_FILM = "is_from_film";
    /**
     * H5_TYPE_1 to H5_TYPE_8 are the texts "1" to "8"; the first three equal OPTION_1 to OPTION_3.
     */
    public static final String H5_TYPE_1 = "1";
    public static final String COMMENT_2 = "comment";
    public static final int COUNT_200 = 200;
    public static final String REQUEST_FROM = "request_from";
    public static final String YOULI = "youli";
    /**
     * FLAG_DEFAULT is a separate constant with the same value 1 as FLAG_ENABLED, so changing
     * FLAG_ENABLED does not move FLAG_DEFAULT; FLAG_DISABLED is 0.
     */
    public static final int FLAG_ENABLED = 1;
    public static final String H5_TYPE_2 = "2";
    public static final String SOURCE_PAGEINFO = "source_pageinfo";
    public static final String FULLSCREEN_SHARE = "fullscreenshare";
    public static final String OPEN_URL = "open_url";
    public static final String YOULI_HIGHLIGHTS = "youli_highlights";
    public static final int FLAG_DISABLED = 0;
    public static final String H5_TYPE_3 = "3";
    public static final String COLOR_FULL_THEME = "color_full_theme";
    public static final String TRANSMIT = "transmit";
    public static final String GO_TAB_KEY = "go_tab_key";
    public static final String ID = "id";
    public static final int FLAG_DEFAULT = 1;
    public static final String H5_TYPE_4 = "4";
    public static final String CHANNEL_DOODLE = "channel_doodle";
    public static final String TOPIC_ALBUM = "topic_album";
    public static final String PUSH_DATA = "pushData";
    public static final String VIDEO_URL = "videoUrl";
    public static final String PUSH_2 = "push";
    public static final String H5_TYPE_5 = "5";
    public static final String NOTICE_COMMENT_PAGE = "NoticeCommentPage";
    public static final String NO_INTEREST = "no_interest";
    public static final String FROM_APP_PUSH = "from_app_push";
    public static final String RANDOM = "random";
    public static final String REDIRECT = "redirect";
    public static final String H5_TYPE_6 = "6";
    public static final String TITLE_FOLLOW_URL = "title_follow_url";
    public static final String FILM_BOTTOM = "film_bottom";
    public static final String FROM_DEEP_LINK = "from_deep_link";
    public static final String PUBLISHER_ID = "publisher_id";
    public static final String BACK_FROM_VIDEO = "back_from_video";
    public static final String H5_TYPE_7 = "7";
    public static final String TITLE_STYLE = "titleStyle";
    public static final String DIALOG_COMMENT_TAG = "dialog_comment_tag";
    public static final String IS_NEED_PRIVACY_DEEP_LINK = "is_need_privacy_deep_link";
    public static final String MEDIA_NO = "mediaNo";
    public static final String EXTERNAL_TOP_MARGIN_PADDING = "external_top_margin_padding";
    public static final String H5_TYPE_8 = "8";
    public static final String LIST_BANNER = "ListBanner";
    public static final int TYPE_1 = 1;
    public static final String ID_2 = "id";
    public static final String MEDIA_SOURCE = "mediaSource";
    public static final String IS_SEARCH_RESULT = "is_search_result";
    public static final String IMMERSIVE = "immersive";
    public static final String SEARCH = "search";
    public static final int TYPE_2 = 2;
    public static final String TITLE = "title";
    public static final String VIDEO_INFO = "videoInfo";
    public static final String QUERY = "query";
    /**
     * IMMERSIVE_ON and IMMERSIVE_OFF are the texts "1" and "0", the same as SCENE_VALUE_1 and
     * SCENE_VALUE_0.
     */
    public static final String IMMERSIVE_ON = "1";
    public static final String URL_2 = "url";
    public static final int TYPE_3 = 3;
    public static final String TAB = "tab";
    public static final String AD_SDK_TRANS = "adSdkTrans";
    public static final String SEARCH_ID = "search_id";
    public static final String IMMERSIVE_OFF = "0";
    public static final String EXTENSION = "extension";
    public static final int TYPE_4 = 4;
    public static final String CHANNEL_ID = "channel_id";
    public static final String SHOW_FOLLOW_CARD = "showFollowCard";
    public static final String EXTENDED = "extended";
    public static final int DISPLAY_MODE_1 = 1;
    public static final String PLAYBACK_MODE = "playback_mode";
    public static final int TYPE_5 = 5;
    public static final String CHANNEL_NAME = "channel_name";
    public static final String LAST_DYNAMIC_TIME = "lastDynamicTime";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final int DISPLAY_MODE_2 = 2;
    public static final String FROM = "from";
    public static final int TYPE_6 = 6;
    public static final String FROM_MCS_BRIDGE = "from_mcs_bridge";
    public static final String FOLLOW_RED_DOT = "followRedDot";
    public static final String VIDEO_SOURCE = "videoSource";
    public static final String KEY_FUNC_INVOKE_ON_LOAD_FINISH = "key_func_invoke_on_load_finish";
    public static final String VIDEO_INFO_SNAKE = "video_info";
    public static final int TYPE_7 = 7;
    public static final String OLD_PUSH = "oldpush";
    public static final String CLEAR_DYNAMIC = "clearDynamic";
    public static final String HIDE_TOPBAR = "hideTopbar";
    public static final String TAB_ID = "tab_id";
    public static final String OPEN_FROM_2 = "openFrom";
    public static final int TYPE_8 = 8;
    public static final String FLUTTER_RESULT = "_flutter_result_";
    public static final String AUTO_DYNAMIC = "autoDynamic";
    public static final String BACK_RESPONSE = "backResponse";
    /**
     * Not a compile-time constant: it is set from Build.BRAND when the class initializes, so it
     * holds only the brand and is read from this class at run time.
     */
    public static final String PHONE_BRAND_MODEL = Build.BRAND;
}
