/*
 * Static accessors that persist app flags, counters, timestamps and settings through SpManager,
 * each method reading or writing one key in a named preference file. Most go through SpManager's
 * typed put and get helpers. The message counters, push register id and badge count instead open
 * the file with getPreferences in mode 2 and edit it directly. Several privacy, push and restart
 * values use the InMode variants with mode 2. Each getter supplies a default, so a key that was
 * never written reads as that default, often false, 0, null or an empty string. Environment
 * selection is passed through to EnvironmentStore.INSTANCE, and a few methods combine keys: the
 * two increment methods read a count and write it back, and getTotalMsgCount sums three counters.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.component.sp.SpManager;

import java.lang.ref.WeakReference;

public class AppSpStore {
    /**
     * Writes through the "push" file opened in mode 2 and applies the edit. getRegisterId reads
     * the same file and key and returns an empty string until an id is saved.
     */
    public static void saveRegisterId(String registerId) {
        SpManager.getPreferences("push", 2).edit().putString("register_id", registerId).apply();
    }
    /**
     * Part of the "my_msg" counter group and 0 when unset. getTotalMsgCount adds this to the two
     * assistant counts.
     */
    public static int getMyMsgCount() {
        return SpManager.getPreferences("my_msg", 2).getInt("key_my_msg_count", 0);
    }
    /**
     * Reads the current count through getShortcutDialogShowTimes and writes it back plus one. The
     * first call on an empty store writes 1, and a stored 4 becomes 5.
     */
    public static void incrementShortcutDialogShowTimes() {
        SpManager.putInt("shortcut", "shortcut_short_video_dialog_last_show_times", getShortcutDialogShowTimes() + 1);
    }
    public static String getRegisterId() {
        return SpManager.getPreferences("push", 2).getString("register_id", "");
    }
    /**
     * Both branches write privacy/state_agree in mode 2, which is the key isPrivacyAgreed reads.
     * With commitNow the edit is committed before this returns, and the boolean result of commit()
     * is ignored. Otherwise SpManager's putBooleanInMode does the write.
     */
    public static void saveAgreeState(boolean agree, boolean commitNow) {
        if (!commitNow) {
            SpManager.putBooleanInMode("privacy", "state_agree", agree, 2);
        } else {
            SpManager.getPreferences("privacy", 2).edit().putBoolean("state_agree", agree).commit();
        }
    }
    /**
     * Overwrites the count rather than adding to it. The new value is what getAssistantMsgCount
     * and getTotalMsgCount then see.
     */
    public static void setAssistantMsgCount(int count) {
        SpManager.getPreferences("my_msg", 2).edit().putInt("key_assistant_msg_count", count).apply();
    }
    public static void setDealStage(int stage) {
        SpManager.getPreferences("my_msg", 2).edit().putInt("deal_stage", stage).apply();
    }
    /**
     * Stores the toggle first and then counts every call that passes true, even when the toggle
     * was already on. Passing true twice raises the turn-on counter by two, and passing false
     * leaves the counter unchanged.
     */
    public static void setAudioDramaToggle(boolean enabled) {
        SpManager.putBoolean("short_drama", "audio_drama_toggle", enabled);
        if (enabled) {
            incrementAudioDramaTurnOnTimes();
        }
    }
    /**
     * Reads and writes back the same way as incrementShortcutDialogShowTimes: a stored 3 becomes
     * 4, and an unset count becomes 1.
     */
    public static void incrementAudioDramaTurnOnTimes() {
        SpManager.putInt("short_drama", "audio_drama_turn_on_times", getAudioDramaTurnOnTimes() + 1);
    }
    public static int getAssistantMsgCount() {
        return SpManager.getPreferences("my_msg", 2).getInt("key_assistant_msg_count", 0);
    }
    /**
     * This key is separate from key_assistant_msg_count in the same "my_msg" file, and both feed
     * getTotalMsgCount.
     */
    public static int getAssistantMsgCountInterface() {
        return SpManager.getPreferences("my_msg", 2).getInt("key_assistant_msg_count_interface", 0);
    }
    /**
     * Stores wall-clock milliseconds. getColdStartAutoGoDetailTime returns 0 until this runs.
     */
    public static void recordColdStartAutoGoDetailTime() {
        SpManager.putLong("short_drama", "cold_start_auto_go_detail_time", System.currentTimeMillis());
    }
    /**
     * When the release develop-tools flag is set, the tag is whatever EnvironmentStore returns for
     * a default of 2. Otherwise it is EnvironmentStore's default environment. In both cases an int
     * is turned into its decimal string, so the result is never null.
     */
    @NonNull
    public static String getEnvTag() {
        if (BuildConfigReader.ENABLE_DEVELOP_TOOLS_IN_RELEASE) {
            return String.valueOf(getEnvironment(2));
        }
        return String.valueOf(EnvironmentStore.INSTANCE.getDefaultEnvironment());
    }
    /**
     * Always false in a non-debug build. The && short-circuits there, so the detect_switch
     * preference is not even read.
     */
    public static boolean isFpsDetectEnabled() {
        return BuildConfigReader.DEBUG && SpManager.getBoolean("detect_switch", "fps_detect_status", false);
    }
    public static void setMyMsgCount(int count) {
        SpManager.getPreferences("my_msg", 2).edit().putInt("key_my_msg_count", count).apply();
    }
    /**
     * Stores the current time. hasNewUserRewardNotInterest only checks that the stored value is
     * non-zero, so any recorded time counts as set.
     */
    public static void recordNewUserRewardNotInterest() {
        SpManager.putLong("short_drama", "new_user_reward_not_interest", System.currentTimeMillis());
    }
    public static int getSecondaryEnvironment() {
        return EnvironmentStore.INSTANCE.getSecondaryEnvironment();
    }
    public static boolean hasNewUserRewardNotInterest() {
        return SpManager.getLong("short_drama", "new_user_reward_not_interest", 0L) != 0;
    }
    /** When the mobile-data play notice was last shown (0: never). */
    public static long getLastDataTipTime() {
        return SpManager.getLong("video_play", "key_last_data_tip_time", 0L);
    }

    /**
     * Records the current time in milliseconds as the value getLastDataTipTime returns, replacing
     * any earlier time.
     */
    public static void saveDataTipTime() {
        SpManager.putLong("video_play", "key_last_data_tip_time", System.currentTimeMillis());
    }

    /**
     * The caller supplies the time. getPushTipsSettingTime returns 0 until a time is set.
     */
    public static void setPushTipsSettingTime(long time) {
        SpManager.putLong("push", "push_tips_setting_time", time);
    }
    /**
     * Unset reads 3.0f, while getShortVideoSpeed defaults to 2.0f and getAudioBookPlaySpeed to
     * 1.0f. The three speeds are stored and defaulted independently of each other.
     */
    public static float getLongVideoSpeed() {
        return SpManager.getFloat("video_speed", "key_long_video_speed", 3.0f);
    }
    /**
     * Compares against getVersionCode, which reads 0 when setVersionCode has never run, so on an
     * empty store any positive argument returns true. With 120 stored, isVersionBelow(121) is true
     * and isVersionBelow(120) is false.
     */
    public static boolean isVersionBelow(int versionCode) {
        return getVersionCode() < versionCode;
    }
    public static void setPushRedDot(String redDot) {
        SpManager.putString("red_dot", "push_red_dot", redDot);
    }
    /**
     * Returns the stored value boxed as a Long, 0 when unset. setLuckyBugLastCloseTimeStamp writes
     * the same key.
     */
    public static Long getLuckyBugLastCloseTime() {
        return SpManager.getLong("short_drama", "lucky_bug_last_close_time_stamp", 0L);
    }
    /**
     * The "envconfig" file holds developer switches such as this one. Unless a getter passes
     * another default, an unset switch reads false.
     */
    public static boolean isCouiGridMask() {
        return SpManager.getBoolean("envconfig", "key_coui_grid_mask", false);
    }
    public static boolean isPushRuleClearCache() {
        return SpManager.getBoolean("push", "push_rule_clear_cache", false);
    }
    /**
     * getRandomWatchId returns an empty string until this stores an id.
     */
    public static void setRandomWatchId(String watchId) {
        SpManager.putString("short_drama", "random_watch_id", watchId);
    }
    /**
     * Stored and returned as a Long rather than a boolean, 0 when unset.
     * setFollowNextWatchGuideShown stores whatever Long it is given.
     */
    public static Long getFollowNextWatchGuideShown() {
        return SpManager.getLong("short_drama", "follow_next_watch_guide_shown", 0L);
    }
    public static boolean isPushNotificationDuplicate() {
        return SpManager.getBoolean("envconfig", "push_notification_duplicate", false);
    }
    /**
     * Pairs with getMainTabRecentSelected. The tab and its tab value are kept under two separate
     * keys of the "melvalor_app" file and are written independently.
     */
    public static void setMainTabRecentSelected(String tab) {
        SpManager.putString("melvalor_app", "key_main_tab_recent_selected", tab);
    }
    /**
     * Unset reads true. The file name ends with a space, and setPersonalizedSwitch uses the
     * identical string; the two strings must stay in step, or reads and writes land in different
     * files.
     */
    public static boolean isPersonalizedSwitchOn() {
        return SpManager.getBoolean("personalized ", "switch_status", true);
    }
    public static boolean isPushTestEnv() {
        return SpManager.getBoolean("envconfig", "push_test_env", false);
    }
    public static void setMainTabValueRecentSelected(String tabValue) {
        SpManager.putString("melvalor_app", "key_main_tab_value_recent_selected", tabValue);
    }
    /**
     * Read in mode 2, the same mode setPrivacyAgree writes with. Returns null until a value is
     * stored.
     */
    public static String getPrivacyAgree() {
        return SpManager.getStringInMode("privacy", "privacy_agree", null, 2);
    }
    public static boolean isShortVideoFeedTestEnv() {
        return SpManager.getBoolean("envconfig", "short_video_feed_test_env", false);
    }
    /** The developer switch for a short cache duration (off unless set in the environment settings). */
    public static boolean useShortCacheDuration() {
        return SpManager.getBoolean("envconfig", "short_cache_duration", false);
    }
    /**
     * Stores the current time in milliseconds. getShortcutDialogLastShowTime returns it, or 0
     * before the first call.
     */
    public static void recordShortcutDialogShowTime() {
        SpManager.putLong("shortcut", "shortcut_short_video_dialog_last_show_time", System.currentTimeMillis());
    }
    /**
     * Returns null when unset, unlike getPushRedDot, which falls back to an empty string.
     */
    public static String getPushNotificationStatus() {
        return SpManager.getString("push", "push_notification_status", null);
    }
    public static boolean isShowDebugInfo() {
        return SpManager.getBoolean("envconfig", "key_show_debug_info", false);
    }
    public static long getPushTipsSettingTime() {
        return SpManager.getLong("push", "push_tips_setting_time", 0L);
    }
    /**
     * Each of the three "channel" toast flags reads false until its own setter stores true.
     */
    public static boolean isAutoPlayToastShown() {
        return SpManager.getBoolean("channel", "is_shown_auto_play_toast", false);
    }
    /**
     * Takes the time from the caller, unlike the record methods, which stamp
     * System.currentTimeMillis() themselves.
     */
    public static void setH5DramaToastTime(long time) {
        SpManager.putLong("short_drama", "show_h5_drama_toast_time", time);
    }
    public static String getPushRedDot() {
        return SpManager.getString("red_dot", "push_red_dot", "");
    }
    public static boolean isDetailAutoPlayNextToastShown() {
        return SpManager.getBoolean("channel", "is_shown_detail_auto_play_next_toast", false);
    }
    /**
     * The splash keys hold plain values that the caller sets and reads back: last show, click and
     * hot-ad times, today's count, the cached config and list, and the last tabs. Strings read
     * empty and numbers read 0 when unset.
     */
    public static void setSplashColdAdConfig(String config) {
        SpManager.putString("short_drama", "splash_cold_ad_config", config);
    }
    public static boolean isListAutoPlayNextToastShown() {
        return SpManager.getBoolean("channel", "is_shown_list_auto_play_next_toast", false);
    }
    public static void setSplashDataCacheList(String cacheList) {
        SpManager.putString("short_drama", "splash_data_cache_list", cacheList);
    }
    public static String getRandomWatchId() {
        return SpManager.getString("short_drama", "random_watch_id", "");
    }
    public static boolean isSmallVideoFeedTestEnv() {
        return SpManager.getBoolean("envconfig", "small_video_feed_test_env", false);
    }
    public static void setSplashLastShowTime(long time) {
        SpManager.putLong("short_drama", "splash_last_show_time", time);
    }
    /**
     * Reads 0 until setRealWatchRecordCardCloseNumber stores a count.
     */
    public static int getRealWatchRecordCardCloseNumber() {
        return SpManager.getInt("short_drama", "short_drama_real_watch_record_card_close_number", 0);
    }
    /**
     * False until markTeenModeInit runs. teen_mode_state is a separate flag, read by
     * isTeenModeState.
     */
    public static boolean isTeenModeInit() {
        return SpManager.getBoolean("teen_mode", "teen_mode_is_init", false);
    }
    public static void setSplashTodayShowCount(int count) {
        SpManager.putInt("short_drama", "splash_today_show_count", count);
    }
    /**
     * Returns the caller's defaultValue when nothing is stored, and that default may itself be
     * null.
     */
    @Nullable
    public static String getMainTabRecentSelected(String defaultValue) {
        return SpManager.getString("melvalor_app", "key_main_tab_recent_selected", defaultValue);
    }
    public static boolean isTeenModeState() {
        return SpManager.getBoolean("teen_mode", "teen_mode_state", false);
    }
    @Nullable
    public static String getMainTabValueRecentSelected(String defaultValue) {
        return SpManager.getString("melvalor_app", "key_main_tab_value_recent_selected", defaultValue);
    }
    /**
     * When unset, the value follows the build: on in debug builds and off otherwise. A stored
     * value overrides this in either kind of build.
     */
    public static boolean isWebviewDebuggingEnabled() {
        return SpManager.getBoolean("envconfig", "webview_debugging_enabled", BuildConfigReader.DEBUG);
    }
    public static void setUpdateShowCount(String showCount) {
        SpManager.putString("short_drama", "update_show_count", showCount);
    }
    public static Long getDetailRetentionTime() {
        return SpManager.getLong("short_drama", "short_drama_detail_retention_time", 0L);
    }
    /**
     * Inverts the stored flag, so this returns true until markImmersedAutoPlayNextGuide stores
     * true, and false after that.
     */
    public static boolean isImmersedAutoPlayNextGuideOff() {
        return !SpManager.getBoolean("videoguide", "immersed_auto_play_next_guide", false);
    }
    public static void setBasicFunctionMode(boolean enabled) {
        SpManager.putBoolean("privacy", "basic_function_mode", enabled);
    }
    public static Long getDetailTipShowTime() {
        return SpManager.getLong("short_drama", "short_drama_detail_tip_show_time", 0L);
    }
    /**
     * Kept apart from welfare_last_un_login_play_time_stamp. Each key has its own setter and
     * getter, and both read 0 when unset.
     */
    public static void setWelfareLastUnLoginPlayTime(Long time) {
        SpManager.putLong("short_drama", "welfare_last_un_login_play_time", time);
    }
    public static long getShortcutDialogLastShowTime() {
        return SpManager.getLong("shortcut", "shortcut_short_video_dialog_last_show_time", 0L);
    }
    public static void setWelfareLastUnLoginPlayTimeStamp(Long time) {
        SpManager.putLong("short_drama", "welfare_last_un_login_play_time_stamp", time);
    }
    /**
     * This is the count that incrementShortcutDialogShowTimes raises. It shares the "shortcut"
     * file with the last-show time key.
     */
    public static int getShortcutDialogShowTimes() {
        return SpManager.getInt("shortcut", "shortcut_short_video_dialog_last_show_times", 0);
    }
    public static void setMineBannerListData(String bannerListData) {
        SpManager.putString("short_drama", "mine_banner_list_data", bannerListData);
    }
    public static float getShortVideoSpeed() {
        return SpManager.getFloat("video_speed", "key_short_video_speed", 2.0f);
    }
    public static void setAnimationButtonTimes(String times) {
        SpManager.putString("short_drama", "animation_button_times", times);
    }
    public static void setDetailRetentionTime(long time) {
        SpManager.putLong("short_drama", "short_drama_detail_retention_time", time);
    }
    public static long getH5DramaToastTime() {
        return SpManager.getLong("short_drama", "show_h5_drama_toast_time", 0L);
    }
    /**
     * Written in mode 2. isPrivacyCheckState reads it back with a default of true, so an unset
     * state reads as checked.
     */
    public static void setPrivacyCheckState(boolean checked) {
        SpManager.putBooleanInMode("privacy", "check_state", checked, 2);
    }
    public static void setDetailTipShowTime(long time) {
        SpManager.putLong("short_drama", "short_drama_detail_tip_show_time", time);
    }
    /**
     * Returns the caller's defaultValue when key_source is unset.
     */
    public static String getSourceKey(String defaultValue) {
        return SpManager.getString("envconfig", "key_source", defaultValue);
    }
    public static void setConfirmAddWidgetShowCount(int count) {
        SpManager.putInt("short_drama", "confirm_add_widget_show_count", count);
    }
    public static void setAudioBookPlaySpeed(float speed) {
        SpManager.putFloat("audio_book", "audio_book_play_speed", speed);
    }
    public static String getSplashColdAdConfig() {
        return SpManager.getString("short_drama", "splash_cold_ad_config", "");
    }
    public static void setDebugPrivacyVersion(String version) {
        SpManager.putString("privacy", "debug_privacy_version", version);
    }
    public static void markAudioBookTipShown() {
        SpManager.putBoolean("audio_book", "audio_book_has_tip_shown", true);
    }
    public static String getSplashDataCacheList() {
        return SpManager.getString("short_drama", "splash_data_cache_list", "");
    }
    /**
     * Environment values are not kept in this class. They pass straight to
     * EnvironmentStore.INSTANCE, as do the getters and the secondary-environment pair.
     */
    public static void setEnvironment(int environment) {
        EnvironmentStore.INSTANCE.setEnvironment(environment);
    }
    public static void setCloseStatisticsEnv(boolean enabled) {
        SpManager.putBoolean("envconfig", "key_close_statistics_env", enabled);
    }
    public static long getSplashLastShowTime() {
        return SpManager.getLong("short_drama", "splash_last_show_time", 0L);
    }
    public static void setLikeToastShown(boolean show) {
        SpManager.putBoolean("short_drama", "is_show_like_toast", show);
    }
    public static void markFindDramaTipsShown() {
        SpManager.putBoolean("short_drama", "find_drama_tips_show", true);
    }
    public static int getSplashTodayShowCount() {
        return SpManager.getInt("short_drama", "splash_today_show_count", 0);
    }
    public static void setHisWords(String words) {
        SpManager.putString("words", "his_words", words);
    }
    public static void markFirstAddedWidget() {
        SpManager.putBoolean("short_drama", "is_first_added_widget", true);
    }
    /**
     * Reads the key that saveAgreeState writes, in the same mode 2. Returns false until an
     * agreement is stored.
     */
    public static boolean isPrivacyAgreed() {
        return SpManager.getBooleanInMode("privacy", "state_agree", false, 2);
    }
    /**
     * isFirstUse reads this "satus" key with a default of true, so it stays true until false is
     * stored here.
     */
    public static void setFirstUse(boolean firstUse) {
        SpManager.putBoolean("satus", "is_first_use", firstUse);
    }
    public static void markAudioDramaGuideTipShown() {
        SpManager.putBoolean("short_drama", "audio_drama_guide_has_tip_shown", true);
    }
    /**
     * Returns the same result as isPrivacyAgreed, which it calls.
     */
    public static boolean hasAgreedPrivacy() {
        return isPrivacyAgreed();
    }
    public static void setFirstUseLoginJs(boolean firstUse) {
        SpManager.putBoolean("short_drama", "is_first_use_login_js", firstUse);
    }
    public static void markDeepseekGuideTipShown() {
        SpManager.putBoolean("short_drama", "deepseek_guide_has_tip_shown", true);
    }
    /**
     * Sums the three "my_msg" counters, each 0 when unset. With 2 assistant, 1 interface and 3 own
     * messages, it returns 6.
     */
    public static int getTotalMsgCount() {
        return getAssistantMsgCount() + getAssistantMsgCountInterface() + getMyMsgCount();
    }
    public static void setAutoPlayToastShown(boolean shown) {
        SpManager.putBoolean("channel", "is_shown_auto_play_toast", shown);
    }
    public static void markFollowGuideTipShown() {
        SpManager.putBoolean("short_drama", "follow_guide_has_tip_shown", true);
    }
    /**
     * Returns a boxed Float, 1.0f when unset. setAudioBookPlaySpeed stores a primitive float under
     * the same key.
     */
    public static Float getAudioBookPlaySpeed() {
        return SpManager.getFloat("audio_book", "audio_book_play_speed", 1.0f);
    }
    public static boolean isTwoLevelImmersedSlideGuide() {
        return SpManager.getBoolean("videoguide", "two_level_immersed_slide_guide", false);
    }
    public static void setDetailAutoPlayNextToastShown(boolean shown) {
        SpManager.putBoolean("channel", "is_shown_detail_auto_play_next_toast", shown);
    }
    public static void markFollowTabToastShown() {
        SpManager.putBoolean("short_drama", "follow_tab_has_toast_shown", true);
    }
    public static boolean isAudioDramaOn() {
        // Reads the toggle that setAudioDramaToggle writes. Returns false when unset.
        return SpManager.getBoolean("short_drama", "audio_drama_toggle", false);
    }
    /**
     * Stored as a String rather than an int, and returns null when unset.
     */
    public static String getUpdateShowCount() {
        return SpManager.getString("short_drama", "update_show_count", null);
    }
    public static void setListAutoPlayNextToastShown(boolean shown) {
        SpManager.putBoolean("channel", "is_shown_list_auto_play_next_toast", shown);
    }
    public static void markSlideGuideTipShown() {
        SpManager.putBoolean("short_drama", "slide_guide_has_tip_shown", true);
    }
    /**
     * Reads 0 until setAudioDramaToggle(true) or incrementAudioDramaTurnOnTimes first runs.
     */
    public static int getAudioDramaTurnOnTimes() {
        return SpManager.getInt("short_drama", "audio_drama_turn_on_times", 0);
    }
    public static Long getWatchRecordCardTime() {
        return SpManager.getLong("short_drama", "short_drama_watch_record_card_time", 0L);
    }
    public static void setLastUserInfo(String userInfo) {
        SpManager.putString("melvalor_app", "key_last_user_info", userInfo);
    }
    public static void markSlideGuideTipShownVertical() {
        SpManager.putBoolean("short_drama", "slide_guide_has_tip_shown_vertical", true);
    }
    public static String getMineBannerListData() {
        return SpManager.getString("short_drama", "mine_banner_list_data", "");
    }
    public static Long getWelfareLastUnLoginPlayTime() {
        return SpManager.getLong("short_drama", "welfare_last_un_login_play_time", 0L);
    }
    public static void setVersionCode(int versionCode) {
        // Stored with putLong and read back via getInt in getVersionCode: SpManager.getInt reads a
        // stored long as an int.
        SpManager.putLong("short_drama", "version_code", versionCode);
    }
    public static void setRealWatchRecordCardCloseNumber(int closeNumber) {
        SpManager.putInt("short_drama", "short_drama_real_watch_record_card_close_number", closeNumber);
    }
    public static String getAnimationButtonTimes() {
        return SpManager.getString("short_drama", "animation_button_times", "");
    }
    public static Long getWelfareLastUnLoginPlayTimeStamp() {
        return SpManager.getLong("short_drama", "welfare_last_un_login_play_time_stamp", 0L);
    }
    public static void setSplashLastClickTime(long time) {
        SpManager.putLong("short_drama", "splash_last_click_time", time);
    }
    public static void setTeenModeState(boolean enabled) {
        SpManager.putBoolean("teen_mode", "teen_mode_state", enabled);
    }
    public static boolean isPrivacyCheckState() {
        return SpManager.getBooleanInMode("privacy", "check_state", true, 2);
    }
    /**
     * Reads any caller-named key from the "envconfig" file, the same file the fixed switches use.
     * Returns an empty string when unset, and setEnvConfigValue writes the same way.
     */
    public static String getEnvConfigValue(String key) {
        return SpManager.getString("envconfig", key, "");
    }
    /**
     * The "clean_cache" file holds a size and, through setLastCacheSizeStamp, the time that size
     * was taken. Both are written separately and read 0 when unset.
     */
    public static void setLastCacheSize(long size) {
        SpManager.putLong("clean_cache", "last_cache_size", size);
    }
    public static void setTwoLevelImmersedSlideGuide(boolean shown) {
        SpManager.putBoolean("videoguide", "two_level_immersed_slide_guide", shown);
    }
    public static long getColdStartAutoGoDetailTime() {
        return SpManager.getLong("short_drama", "cold_start_auto_go_detail_time", 0L);
    }
    public static boolean isFirstAddedWidget() {
        return SpManager.getBoolean("short_drama", "is_first_added_widget", false);
    }
    public static void setLastCacheSizeStamp(long time) {
        SpManager.putLong("clean_cache", "last_cache_size_stamp", time);
    }
    public static void setWatchRecordCardTime(long time) {
        SpManager.putLong("short_drama", "short_drama_watch_record_card_time", time);
    }
    public static int getConfirmAddWidgetShowCount() {
        return SpManager.getInt("short_drama", "confirm_add_widget_show_count", 0);
    }
    public static boolean isAudioBookTipShown() {
        return SpManager.getBoolean("audio_book", "audio_book_has_tip_shown", false);
    }
    public static void setEnvConfigValue(String key, String value) {
        SpManager.putString("envconfig", key, value);
    }
    public static boolean isAudioDramaGuideTipShown() {
        return SpManager.getBoolean("short_drama", "audio_drama_guide_has_tip_shown", false);
    }
    public static void setSplashLastHomeTabId(String tabId) {
        SpManager.putString("short_drama", "splash_last_home_tab_id", tabId);
    }
    /**
     * Unset reads true, so this toast counts as shown until setLikeToastShown stores false.
     */
    public static boolean isLikeToastShown() {
        return SpManager.getBoolean("short_drama", "is_show_like_toast", true);
    }
    /**
     * The default is passed through to EnvironmentStore, which decides when it applies. getEnvTag
     * passes 2.
     */
    public static int getEnvironment(int defaultEnvironment) {
        return EnvironmentStore.INSTANCE.getEnvironment(defaultEnvironment);
    }
    public static boolean isDeepseekGuideTipShown() {
        return SpManager.getBoolean("short_drama", "deepseek_guide_has_tip_shown", false);
    }
    public static void setSplashLastHomeTabType(String tabType) {
        SpManager.putString("short_drama", "splash_last_home_tab_type", tabType);
    }
    public static void markSmallVideoChannelAutoPlayNextGuide() {
        SpManager.putBoolean("videoguide", "small_video_channel_auto_play_next_guide", true);
    }
    public static boolean isFollowGuideTipShown() {
        return SpManager.getBoolean("short_drama", "follow_guide_has_tip_shown", false);
    }
    public static void setSplashHotAdLastShowTime(long time) {
        SpManager.putLong("short_drama", "splash_hot_ad_last_show_time", time);
    }
    public static void markSmallVideoDetailAutoPlayNextGuide() {
        SpManager.putBoolean("videoguide", "small_video_detail_auto_play_next_guide", true);
    }
    public static boolean isFindDramaTipsShown() {
        return SpManager.getBoolean("short_drama", "find_drama_tips_show", false);
    }
    public static boolean isFollowTabToastShown() {
        return SpManager.getBoolean("short_drama", "follow_tab_has_toast_shown", false);
    }
    /**
     * Stores the current time in milliseconds. getLastMobileTipsTime returns it, or 0 before the
     * first call.
     */
    public static void recordLastMobileTipsTime() {
        SpManager.putLong("short_drama", "last_mobile_tips_time", System.currentTimeMillis());
    }
    /**
     * Read in mode 2 and false when unset. setBasicFunctionMode writes the same privacy key.
     */
    public static boolean isBasicFunctionMode() {
        return SpManager.getBooleanInMode("privacy", "basic_function_mode", false, 2);
    }
    /**
     * Reads the key that setHisWords writes, passing mode 2 and the weak reference on to
     * SpManager.getStringWithReference. Returns null when unset. The WeakReference is a raw type,
     * so its referent type is not checked.
     */
    public static String getHisWords(WeakReference weakReference) {
        return SpManager.getStringWithReference("words", "his_words", null, 2, weakReference);
    }
    public static boolean isSlideGuideTipShown() {
        return SpManager.getBoolean("short_drama", "slide_guide_has_tip_shown", false);
    }
    public static void setSplashLastRewardTabId(String tabId) {
        SpManager.putString("short_drama", "splash_last_reward_tab_id", tabId);
    }
    public static int getVersionCode() {
        return SpManager.getInt("short_drama", "version_code", 0);
    }
    public static boolean isSlideGuideTipShownVertical() {
        return SpManager.getBoolean("short_drama", "slide_guide_has_tip_shown_vertical", false);
    }
    public static void setSplashLastRewardTabType(String tabType) {
        SpManager.putString("short_drama", "splash_last_reward_tab_type", tabType);
    }
    public static long getSplashLastClickTime() {
        return SpManager.getLong("short_drama", "splash_last_click_time", 0L);
    }
    public static void markImmersedAutoPlayNextGuide() {
        SpManager.putBoolean("videoguide", "immersed_auto_play_next_guide", true);
    }
    public static void setSecondaryEnvironment(int environment) {
        EnvironmentStore.INSTANCE.setSecondaryEnvironment(environment);
    }
    public static long getLastCacheSize() {
        return SpManager.getLong("clean_cache", "last_cache_size", 0L);
    }
    public static void markTeenModeInit() {
        SpManager.putBoolean("teen_mode", "teen_mode_is_init", true);
    }
    public static void setLuckyBugLastCloseTimeStamp(Long time) {
        SpManager.putLong("short_drama", "lucky_bug_last_close_time_stamp", time);
    }
    public static long getLastCacheSizeStamp() {
        return SpManager.getLong("clean_cache", "last_cache_size_stamp", 0L);
    }
    public static boolean isCloseStatisticsEnv() {
        return SpManager.getBoolean("envconfig", "key_close_statistics_env", false);
    }
    public static String getSplashLastHomeTabId() {
        return SpManager.getString("short_drama", "splash_last_home_tab_id", "");
    }
    public static boolean isFirstUse() {
        return SpManager.getBoolean("satus", "is_first_use", true);
    }
    public static String getSplashLastHomeTabType() {
        return SpManager.getString("short_drama", "splash_last_home_tab_type", "");
    }
    /**
     * Like isFirstUse, this defaults to true until setFirstUseLoginJs stores false.
     */
    public static boolean isFirstUseLoginJs() {
        return SpManager.getBoolean("short_drama", "is_first_use_login_js", true);
    }
    public static void setFollowNextWatchGuideShown(Long time) {
        SpManager.putLong("short_drama", "follow_next_watch_guide_shown", time);
    }
    public static Long getSplashHotAdLastShowTime() {
        return SpManager.getLong("short_drama", "splash_hot_ad_last_show_time", 0L);
    }
    /**
     * Unlike most envconfig switches, this one reads true when unset.
     */
    public static boolean isFontSizeFollowSystem() {
        return SpManager.getBoolean("envconfig", "font_size_follow_system", true);
    }
    /**
     * Unboxes enabled, so passing null throws NullPointerException before anything is written.
     */
    public static void setPersonalizedSwitch(Boolean enabled) {
        SpManager.putBoolean("personalized ", "switch_status", enabled.booleanValue());
    }
    public static long getLastMobileTipsTime() {
        return SpManager.getLong("short_drama", "last_mobile_tips_time", 0L);
    }
    /**
     * Read from the "privacy" file without a mode argument. Returns false when unset.
     */
    public static boolean isGslbSave() {
        return SpManager.getBoolean("privacy", "gslb_save", false);
    }
    public static void setPrivacyAgree(String agree) {
        SpManager.putStringInMode("privacy", "privacy_agree", agree, 2);
    }
    public static String getSplashLastRewardTabId() {
        return SpManager.getString("short_drama", "splash_last_reward_tab_id", "");
    }
    public static boolean isH5GrayEnv() {
        return SpManager.getBoolean("envconfig", "key_h5_gray_env", false);
    }
    /**
     * isPushRuleClearCache reads this back and returns false when unset.
     */
    public static void setPushRuleClearCache(boolean clear) {
        SpManager.putBoolean("push", "push_rule_clear_cache", clear);
    }
    public static String getSplashLastRewardTabType() {
        return SpManager.getString("short_drama", "splash_last_reward_tab_type", "");
    }
    /**
     * Shares the "satus" file with is_first_use. Reads true when unset.
     */
    public static boolean isLaunchWithNoCache() {
        return SpManager.getBoolean("satus", "is_launch_with_no_cache", true);
    }
    public static void setPushNotificationStatus(String status) {
        SpManager.putString("push", "push_notification_status", status);
    }
    /**
     * Stays true until setFirstLike(false) is stored.
     */
    public static boolean isFirstLike() {
        return SpManager.getBoolean("short_drama", "is_first_like", true);
    }
    public static void setFirstLike(boolean first) {
        SpManager.putBoolean("short_drama", "is_first_like", first);
    }
    public static boolean isAutoPlayNextGuideEnabled() {
        // The detail list's auto-play-next guide is offered until its guide marks it shown.
        return !SpManager.getBoolean("videoguide", "small_video_detail_auto_play_next_guide", false);
    }
    /** The user's push switch (the "push" file's switch_status, as PushManager keeps it); unset means on. */
    public static boolean isPushEnabled() {
        return SpManager.getBooleanInMode("push", "switch_status", true, 2);
    }
    /** The launcher badge count the push code keeps ("pref_mcs" file, the key PushConfigManager writes). */
    public static int getTotalCount() {
        return SpManager.getPreferences("pref_mcs", 2).getInt("app_badge_count", 0);
    }
    /**
     * Writes the same file, mode and key that getTotalCount reads, and applies the edit.
     */
    public static void setTotalCount(int count) {
        SpManager.getPreferences("pref_mcs", 2).edit().putInt("app_badge_count", count).apply();
    }
    /** How many expired assistant messages were deleted since the count was last taken. */
    public static void setAssistantDeleteCount(int count) {
        SpManager.getPreferences("my_msg", 2).edit().putInt("key_assistant_delete_count", count).apply();
    }
    /** Marks that the app must restart once the main process leaves the foreground. */
    public static void setNeedRestart(boolean need) {
        SpManager.putBooleanInMode("melvalor_app", "key_need_restart", need, 2);
    }
    /** The restart record kept for the push process's restart handling; null when none is kept. */
    public static String getRestartInfo() {
        return SpManager.getStringInMode("melvalor_app", "key_restart_info", null, 2);
    }
}
