/*
 * Holds string constants, plus a few int constants, grouped into nested classes, with a handful of
 * ungrouped strings at the top level; nothing here reads or writes data. Callers get a constant's
 * string value, not its field name, and several values differ in wording from their fields. Two
 * fields with equal strings are interchangeable wherever the string is what matters. PrefKeys and
 * some nested groups declare private constructors so they cannot be instantiated from outside. The
 * other groups still get Java's default public constructor, though an instance would carry no
 * state because every member is static.
 */
package com.dalreren.perftest;

/**
 * 数据属性名，按模块划分
 */
public class PrefKeys {

    /**
     * The field name and its value differ: callers receive follow_guide_has_tip_shown, not a
     * string built from the field name.
     */
    public static final String follow_guide_shown = "follow_guide_has_tip_shown";

    /**
     * 深度求索入口
     */
    public static final String deepseekGuideShown = "deepseek_guide_has_tip_shown";

    /**
     * 有声剧入口
     */
    public static final String audioDramaGuideShown = "audio_drama_guide_has_tip_shown";

    /**
     * 手动添加桌面组件弹窗显示次数
     */
    public static final String confirmAddWidgetShowCount = "confirm_add_widget_show_count";

    /**
     * 是否第一次添加桌面组件
     */
    public static final String isFirstAddedWidget = "is_first_added_widget";

    /**
     * 短剧实看卡片 关闭动作 的计数
     */
    public static final String shortDramaRealWatchCardCloseCount = "short_drama_real_watch_record_card_close_number";

    /**
     * 短剧观看记录卡片时间
     */
    public static final String shortDramaWatchCardTime = "short_drama_watch_record_card_time";

    /**
     * 随机观看 id
     */
    public static final String randomWatchId = "random_watch_id";
    /**
     * 版本code
     */
    public static final String versionCode = "version_code";
    /**
     * 记录上次移动网络提示的时间
     */
    public static final String lastMobileTipsTime = "last_mobile_tips_time";
    /**
     * 记录动画按钮显示次数
     */
    public static final String animationButtonTimes = "animation_button_times";
    public static final String slideGuideShown = "slide_guide_has_tip_shown";

    public static final String coldStartAutoGoDetailTime = "cold_start_auto_go_detail_time";

    /**
     * 有声剧开关
     */
    public static final String audioDramaToggle = "audio_drama_toggle";

    /**
     * 有声剧开启次数
     */
    public static final String audioDramaTurnOnTimes = "audio_drama_turn_on_times";

    /**
     * This is slideGuideShown's string with _vertical appended, so the two constants never hold
     * the same string.
     */
    public static final String slideGuideShownVertical = "slide_guide_has_tip_shown_vertical";

    /**
     * 追剧下一集观看引导是否已展示
     */
    public static final String followNextWatchGuideShown = "follow_next_watch_guide_shown";

    /**
     * 找剧功能 tips 是否已展示
     */
    public static final String findDramaTipsShown = "find_drama_tips_show";

    /**
     * Private and empty, so PrefKeys cannot be instantiated; every member is reached statically,
     * as in PrefKeys.Splash.splashLastShowTime.
     */
    private PrefKeys() {

    }

    /**
     * FollowTab declares no constructor, so Java gives it a public default one; an instance would
     * hold nothing, because its only member is static.
     */
    public static final class FollowTab {
        /**
         * 追剧页 toast 是否已展示
         */
        public static final String followTabToastShown = "follow_tab_has_toast_shown";
    }

    public static final class MineBanner {
        /**
         * 我的banner列表数据
         */
        public static final String mineBannerListData = "mine_banner_list_data";
    }

    /**
     * 福利相关配置
     */
    public static final class Welfare {
        public static final String newUserRewardNotInterest = "new_user_reward_not_interest"; // 新人红包对它不感兴趣
        /**
         * welfareLastUnLoginPlayTimeStamp on the next line is this same string with _stamp
         * appended, so the two are distinct values.
         */
        public static final String welfareLastUnLoginPlayTime = "welfare_last_un_login_play_time";
        public static final String welfareLastUnLoginPlayTimeStamp = "welfare_last_un_login_play_time_stamp"; // 时间节点
        public static final String luckyBugLastCloseTimeStamp = "lucky_bug_last_close_time_stamp";
    }

    /**
     * redDot and pushRedDot are distinct strings; pushRedDot only adds the push_ prefix.
     */
    public static final class RedDot {
        public static final String redDot = "red_dot";
        public static final String pushRedDot = "push_red_dot";
    }

    /**
     * The home and reward tabs each get an id string and a type string, four distinct values in
     * all.
     */
    public static final class SplashTab {
        public static final String splashLastHomeTabId = "splash_last_home_tab_id";
        public static final String splashLastHomeTabType = "splash_last_home_tab_type";
        public static final String splashLastRewardTabId = "splash_last_reward_tab_id";
        public static final String splashLastRewardTabType = "splash_last_reward_tab_type";
    }

    /**
     * splashLastShowTime and splashHotAdLastShowTime are different strings even though both end in
     * last_show_time.
     */
    public static final class Splash {
        public static final String splashTodayShowCount = "splash_today_show_count";
        public static final String splashLastShowTime = "splash_last_show_time";
        public static final String splashDataCacheList = "splash_data_cache_list";
        public static final String splashLastClickTime = "splash_last_click_time";
        public static final String splashColdAdConfig = "splash_cold_ad_config";
        public static final String splashHotAdLastShowTime = "splash_hot_ad_last_show_time";
    }

    /**
     * The three AudioBook strings all begin with audio_book, and audioBook is exactly that prefix.
     */
    public static final class AudioBook {
        public static final String audioBook = "audio_book";
        public static final String audioBookHasTipShown = "audio_book_has_tip_shown";
        public static final String audioBookPlaySpeed = "audio_book_play_speed";
    }

    /**
     * ShortDrama mixes strings that start with short_drama_ and strings that do not, such as
     * recent_short_drama_info, is_first_use_login_js, update_show_count and
     * show_h5_drama_toast_time.
     */
    public static final class ShortDrama {
        public static final String shortDrama = "short_drama";

        public static final String shortDramaDetailTipShowTime = "short_drama_detail_tip_show_time";

        public static final String shortDramaNotificationShowTime = "short_drama_notification_show_time";

        /**
         * shortDramaNotificationShowInfoPosition below is this string with _position appended, so
         * the two constants stay distinct.
         */
        public static final String shortDramaNotificationShowInfo = "short_drama_notification_show_info";

        public static final String recentShortDramaInfo = "recent_short_drama_info";

        /**
         * 短剧通知展示信息的位置
         */
        public static final String shortDramaNotificationShowInfoPosition = "short_drama_notification_show_info_position";

        /**
         * 短剧今日留存展示
         */
        public static final String shortDramaTodayShowRetention = "short_drama_today_show_retention";

        /**
         * 短剧详情页留存时间
         */
        public static final String shortDramaDetailRetentionTime = "short_drama_detail_retention_time";
        /**
         * 是否第一次使用登录 JS
         */
        public static final String isFirstUseLoginJs = "is_first_use_login_js";

        /**
         * 是否展示点赞toast
         */
        public static final String isShowLikeToast = "is_show_like_toast";

        /**
         * 升级弹窗的展示次数
         */
        public static final String updateShowCount = "update_show_count";

        /**
         * 记录展示H5短剧吐司时间
         */
        public static final String showH5DramaToastTime = "show_h5_drama_toast_time";

    }

    /**
     * Only playlet matches the class name; circulationData and userIdentity carry no playlet
     * prefix.
     */
    public static final class Playlet {
        public static final String playlet = "playlet";

        public static final String circulationData = "circulation_data";

        public static final String userIdentity = "user_identity";
    }

    /**
     * videoSpeed is the group's own name string; the two key_ strings below differ only in long
     * versus short.
     */
    public static final class VideoSpeed {
        public static final String videoSpeed = "video_speed";

        public static final String keyLongVideoSpeed = "key_long_video_speed";
        public static final String keyShortVideoSpeed = "key_short_video_speed";

        private VideoSpeed() {
        }
    }

    public static final class AppUpdate {
        public static final String appUpdate = "app_update";

        public static final String keyUpdateInfo = "key_update_info";

        private AppUpdate() {
        }
    }

    public static final class DetectSettings {

        public static final String detectSwitch = "detect_switch";

        public static final String blockDetectStatus = "block_detect_status";

        public static final String fpsDetectStatus = "fps_detect_status";

        private DetectSettings() {
        }
    }

    /**
     * lastCacheSize and lastCacheSizeStamp differ only by the _stamp suffix.
     */
    public static final class CacheState {
        public static final String cleanCache = "clean_cache";

        public static final String lastCacheSize = "last_cache_size";

        public static final String lastCacheSizeStamp = "last_cache_size_stamp";
    }

    /**
     * Most TeenMode strings start with teen_mode_, but teenRemainingLimitTime, teenLastUseTime and
     * both teenDisabled constants start with teen_ alone.
     */
    public static final class TeenMode {
        public static final String teenMode = "teen_mode";

        public static final String teenModeState = "teen_mode_state";

        /**
         * The value reads teen_remaining_time_for_limit_time, worded in a different order from the
         * field name.
         */
        public static final String teenRemainingLimitTime = "teen_remaining_time_for_limit_time";

        public static final String teenLastUseTime = "teen_last_use_time";

        public static final String teenDisabledUnlockTime = "teen_disabled_time_unlock_time";

        public static final String teenDisabledUnlocked = "teen_disabled_time_unlocked";

        public static final String teenModeIsInit = "teen_mode_is_init";

        /**
         * The password constants come as a lock time and a count; the secret-security pair below
         * follows the same count and lock time split.
         */
        public static final String teenPwdLockTime = "teen_mode_pwd_lock_time";

        public static final String teenPwdCount = "teen_mode_pwd_count";

        public static final String teenSecretExceptionCount = "teen_mode_secret_security_exception_count";

        public static final String teenSecretLockTime = "teen_mode_secret_security_lock_time";

        public static final String teenCurrentSecurityQuestion = "teen_mode_current_security_question";

    }

    /**
     * Apart from appCommon, every AppCommon string begins with key_.
     */
    public static final class AppCommon {
        /**
         * File name "melvalor_app" differs from the class name; existing installs read their data
         * from this name, so it must not change.
         */
        public static final String appCommon = "melvalor_app";

        public static final String keyIsMainProcessForeground = "key_is_main_process_foreground";

        /**
         * Tabs and channels each get a recent-selected string and a value variant that inserts
         * _value_, giving four distinct strings.
         */
        public static final String keyMainTabRecentSelected = "key_main_tab_recent_selected";

        public static final String keyMainTabValueRecentSelected = "key_main_tab_value_recent_selected";

        public static final String keyMainChannelRecentSelected = "key_main_channel_recent_selected";

        public static final String keyMainChannelValueRecentSelected = "key_main_channel_value_recent_selected";

        public static final String keyHistoryUserInfos = "key_history_user_infos";

        public static final String keyLastUserInfo = "key_last_user_info";

        public static final String keyTabMemoryEnable = "key_tab_memory_enable";

        public static final String keyServerTabDefaultType = "key_server_tab_default_type";

        /**
         * keyUuid, keyOuid and keyDuid hold three separate strings that differ only in the letter
         * before uid.
         */
        public static final String keyUuid = "key_uuid";

        public static final String keyOuid = "key_ouid";

        public static final String keyDuid = "key_duid";

        private AppCommon() {
        }
    }

    /**
     * AutoPlay holds string constants plus defaultMainListType, the only int in this group.
     */
    public static final class AutoPlay {
        public static final String autoPlay = "auto_play";

        public static final String mainListType = "main_list_type";

        public static final String autoNextPlay = "auto_next_play";

        public static final String autoPlayDefaultClose = "auto_play_default_close";

        public static final String autoPlayDefault = "auto_play_default";

        /**
         * playType's value is just type, with no auto_play prefix, unlike the field name suggests.
         */
        public static final String playType = "type";

        /**
         * An int value, not a key string; the literal 2 is all the shown code defines, and nothing
         * in this class ties it to mainListType.
         */
        public static final int defaultMainListType = 2;

        public static final String autoPlayWhenMute = "auto_play_when_mute";

        private AutoPlay() {
        }
    }

    public static final class Personalized {

        /**
         * The value ends in a space, so joining it to switchStatus would give personalized
         * switch_status, with the space kept.
         */
        public static final String personalizedPrefix = "personalized ";
        /**
         * Holds switch_status, the same string as Push.switchStatus, so the two constants are
         * interchangeable by value.
         */
        public static final String switchStatus = "switch_status";

        private Personalized() {
        }
    }

    /**
     * 搜索热词相关share
     */
    public static final class Words {
        public static final String words = "words";

        public static final String hotWords = "hot_words";

        public static final String hisWords = "his_words";

        /**
         * 短视频暗词位置
         */
        public static final String shortDarkWordsPos = "short_dark_words_pos";
        /**
         * 长视频暗词位置
         */
        public static final String longDarkWordsPos = "long_dark_words_pos";

        public static final String currentWord = "current_word";

        private Words() {
        }
    }

    public static final class UserState {
        /**
         * The value is satus, spelled differently from the field name status; callers receive
         * satus as written.
         */
        public static final String status = "satus";
        public static final String date = "date";
        public static final String isFirstUse = "is_first_use";
        public static final String isFirstComeinMain = "is_first_comein_main";
        public static final String lastRefuseDate = "last_refuse_date";
        public static final String enablePreload = "enable_preload";
        public static final String userBuckPos = "user_buck_pos";
        public static final String isLaunchWithNoCache = "is_launch_with_no_cache";

        private UserState() {
        }
    }

    /**
     * Push mixes push_ prefixed strings with plain ones such as register_id and switch_status.
     */
    public static final class Push {
        public static final String push = "push";

        public static final String registerId = "register_id";

        public static final String switchStatus = "switch_status";

        public static final String pushTipsSettingTime = "push_tips_setting_time";

        public static final String pushRuleClearCache = "push_rule_clear_cache";

        // 推送通知栏
        public static final String pushNotificationStatus = "push_notification_status";

        // 推送通知栏开关未开启提示弹窗
        public static final String pushNotificationBlockTipsVisible = "push_notification_block_tips_visible";

        // 推送通知栏开关未开启提示弹窗
        public static final String pushNotificationBlockTipsVisibleSecond = "push_notification_block_tips_visible";

        private Push() {
        }
    }

    /**
     * Channel strings mix styles: channelStrategy and firstChannelSource are camelCase, while the
     * rest use lowercase words joined by underscores.
     */
    public static final class Channel {
        public static final String channel = "channel";

        public static final String channelStrategy = "channelStrategy";

        public static final String firstChannelSource = "firstChannelSource";

        /**
         * Three distinct auto-play toast strings follow: a general one, then list and detail
         * variants of auto play next.
         */
        public static final String isShownAutoPlayToast = "is_shown_auto_play_toast";

        public static final String isShownListAutoPlayNextToast = "is_shown_list_auto_play_next_toast";

        public static final String isShownDetailAutoPlayNextToast = "is_shown_detail_auto_play_next_toast";

        public static final String isOpenNoSenseSwitch = "is_open_no_sense_switch";

        public static final String isShowInterestTag = "is_show_interest_tag";

        /**
         * 视频播放器点击的配置
         */
        public static final String videoPlayerClickConfig = "video_player_click_config";

        private Channel() {
        }
    }

    public static final class MyMsg {
        public static final String myMsg = "my_msg";

        /**
         * Four int stages rising in equal steps of 4, from 0 through 4 and 8 to 12, so stages
         * compare in order by plain numeric comparison.
         */
        public static final int dealStageStart = 0;
        public static final int dealStageMiddle = 4;
        public static final int dealStageLate = 8;
        public static final int dealStageEnd = 12;

        public static final String keyMyMsgCount = "key_my_msg_count";
        public static final String keyAssistantMsgCount = "key_assistant_msg_count";

        /**
         * This is keyAssistantMsgCount's string with _interface appended, so the two constants
         * stay distinct.
         */
        public static final String keyAssistantMsgCountInterface = "key_assistant_msg_count_interface";

        /**
         * dealStage is a string, while the dealStage ints above are numbers; nothing in this class
         * links the two.
         */
        public static final String dealStage = "deal_stage";

        public static final String closeNotification = "close_notification";

        public static final String keyLastLoadAssistantMsgTime = "key_last_load_assistant_msg_time";

        private MyMsg() {
        }
    }

    /**
     * shortcut is the group's base string; the two count-list strings below differ only in show
     * versus refuse.
     */
    public static final class Shortcut2 {
        public static final String shortcut = "shortcut";

        public static final String shortcutShowCountList = "shortcut_show_count_list";

        public static final String shortcutRefuseCountList = "shortcut_refuse_count_list";

        public static final String shortcutDisable = "shortcut_disable";

        public static final String shortcutLastHasShowOfLeave = "shortcut_last_has_show_of_leave";

        public static final String shortcutShortVideoDialogLastShowTime = "shortcut_short_video_dialog_last_show_time";

        /**
         * Differs from shortcutShortVideoDialogLastShowTime only by a trailing s, in both the
         * field name and the string.
         */
        public static final String shortcutShortVideoDialogLastShowTimes = "shortcut_short_video_dialog_last_show_times";

        private Shortcut2() {
        }
    }

    /**
     * The value is videoguide with no underscore, unlike every other VideoGuide string.
     */
    public static final class VideoGuide {
        public static final String videoGuide = "videoguide";

        public static final String praiseText = "praise_text";

        /** 沉浸式滑动引导 **/
        public static final String immersedSlideGuide = "immersed_slide_guide";

        /** 沉浸式音量亮度引导 **/
        public static final String immersedVolumeLightGuide = "immersed_volume_light_guide";

        /** 沉浸式自动播放下一个 引导 **/
        public static final String immersedAutoPlayNextGuide = "immersed_auto_play_next_guide";

        /** 短视频频道 - 自动播放下一个 引导 **/
        public static final String smallVideoChannelAutoPlayNextGuide = "small_video_channel_auto_play_next_guide";

        /** 短视频详情页 - 自动播放下一个 引导 **/
        public static final String smallVideoDetailAutoPlayNextGuide = "small_video_detail_auto_play_next_guide";

        /** 影视频道 - 二级流程 引导 **/
        public static final String filmChannelTwoLevelGuide = "film_channel_two_level_guide";

        /** 二级页沉浸式滑动引导 **/
        public static final String twoLevelImmersedSlideGuide = "two_level_immersed_slide_guide";

        /** 历史记录操作引导 **/
        public static final String historyOperatorGuide = "history_operator_guide";

        /** 频道窗口引导 **/
        public static final String channelWindowGuide = "channel_window_guide";

        private VideoGuide() {
        }
    }

    /**
     * EnvConfig2 mixes key_ prefixed strings with plain ones, and envConfig sits midway in the
     * group with the value envconfig.
     */
    public static final class EnvConfig2 {

        public static final String useAutoTestEnv = "key_use_auto_test_env";

        public static final String logcatFormatEnv = "key_logcat_format_env";

        public static final String closeStatisticsEnv = "key_close_statistics_env";

        public static final String closeDialogTimeLimit = "key_close_dialog_time_limit";

        /**
         * The value spells the last word redpecket, unlike the field name; callers receive the
         * string exactly as written.
         */
        public static final String forceShowPangleRedpacket = "key_force_show_pangle_redpecket";

        public static final String mockAllTaskDone = "key_mock_all_task_done";

        public static final String dialogMinuteTimeLimit = "key_dialog_minute_time_limit";

        public static final String dialogNoTimeLimit = "key_dialog_no_time_limit";

        public static final String mockNewUser = "key_mock_new_user";

        public static final String longvideoNetworkTimeoutToTensecond = "key_longvideo_network_timeout_to_tensecond";

        public static final String couiGridMask = "key_coui_grid_mask";

        public static final String vipWillExpire = "key_vip_will_expire";

        public static final String h5GrayEnv = "key_h5_gray_env";

        public static final String envConfig = "envconfig";

        public static final String httpsConfig = "https_config";

        public static final String mainPagePluginPriorConfig = "main_page_plugin_prior_config";

        public static final String activityPluginPriorConfig = "activity_plugin_prior_config";

        public static final String leakCanary = "leak_canary";

        public static final String crashHandlerSave = "crash_handler_save";

        public static final String pushTestEnv = "push_test_env";

        public static final String pushNotificationDuplicate = "push_notification_duplicate";

        public static final String creditTestEnv = "credit_test_env";

        public static final String marketUpdateTestEnv = "market_update_test_env";

        public static final String mixFeedTestEnv = "mix_feed_test_env";

        public static final String detailListTestEnv = "detail_list_test_env";

        public static final String shortVideoFeedTestEnv = "short_video_feed_test_env";

        public static final String smallVideoFeedTestEnv = "small_video_feed_test_env";

        public static final String topAdStyleChangeTestEnv = "top_ad_style_change_test_env";

        public static final String fontSizeFollowSystem = "font_size_follow_system";

        /**
         * 忽略 https 校验
         */
        public static final String ignoreHttps = "ignore_https";

        /**
         * keySource, like keyTtAdEnv, keySplashAdSource and keyShowDebugInfo below, keeps the key_
         * prefix that most nearby strings lack.
         */
        public static final String keySource = "key_source";

        /**
         * 是否开启WebView调试
         */
        public static final String webviewDebuggingEnabled = "webview_debugging_enabled";

        /**
         * 是否显示登录状态
         */
        public static final String showLoginStatus = "show_login_status";

        /**
         * 青少年设置的时间
         */
        public static final String youthSettingTime = "youth_setting_time";

        /**
         * 青少年设置弹窗的勾选状态
         */
        public static final String keyYouthSettingDialogCheck = "key_youth_setting_dialog_check";

        /**
         * 开启是否埋点可视化
         */
        public static final String enableStatVisualize = "enable_stat_visualize";

        /**
         * TT广告环境
         */
        public static final String keyTtAdEnv = "key_tt_ad_env";

        /**
         * 选择启动广告的来源
         */
        public static final String keySplashAdSource = "key_splash_ad_source";

        /**
         * 是否显示调试信息
         */
        public static final String keyShowDebugInfo = "key_show_debug_info";

        /**
         * Private and empty, so EnvConfig2 only serves as a holder of static strings.
         */
        private EnvConfig2() {
        }
    }

    /**
     * Privacy2 strings share no common prefix; privacy is the group's own name string, and the
     * others do not begin with it.
     */
    public static final class Privacy2 {
        public static final String privacy = "privacy";

        public static final String privacyAgree = "privacy_agree";

        public static final String checkState = "check_state";

        public static final String stateAgree = "state_agree";

        public static final String gslbSave = "gslb_save";

        public static final String privacyUserBase = "privacy_user_base";

        public static final String fromOldPrivacyAgree = "from_old_privacy_agree";

        /**
         * debug隐私政策版本
         */
        public static final String debugPrivacyVersion = "debug_privacy_version";

        public static final String withdrawPolicy = "withdraw_policy";

        public static final String basicFunctionMode = "basic_function_mode";

        public static final String showStateDialog = "show_state_dialog";

        private Privacy2() {
        }
    }
}
