/*
 * Collects string, integer, long and float literals into one top-level object, grouped by nested
 * objects that each hold a small set of keys or codes. No logic runs here: every member is a const
 * val, so the compiler copies each literal into the code that uses it, and a changed value only
 * reaches callers once they are recompiled. Callers name a value through its group, for example
 * PerfTestConstants.PageKeys.pageMine, and Java sees the same value as a static final field of the
 * nested class. Many groups repeat a literal under other names, so code that compares values
 * cannot tell which group a string came from.
 */
package com.dalreren.perftest

/**
 * 常用常量集中定义。
 */
object PerfTestConstants {

    // 通用空字符串
    const val empty: String = ""

    // 通用数字（字符串形式）
    const val negativeOne: String = "-1"
    /**
     * These digit constants are Strings, so Kotlin rejects comparing them with an Int at compile
     * time; a number has to be parsed first, for example one.toInt() gives 1 and
     * negativeOne.toInt() gives -1.
     */
    const val zero: String = "0"
    const val one: String = "1"

    // 通用时间/门限
    const val oneSecondMs: Long = 1000L
    /**
     * threshold is a Float, and 0.01f is not exactly one hundredth: widened to Double it reads
     * 0.009999999776482582, so mixing it with Double values can shift results at that boundary.
     * oneSecondMs is a Long, so 3 * oneSecondMs yields 3000L without Int overflow.
     */
    const val threshold: Float = 0.01f

    /**
     * Holds only "1" and "2"; unlike the groups that follow it has no "0" entry.
     */
    object CountFlags {
        const val one: String = "1"
        const val two: String = "2"
    }

    /**
     * Holds the same three digit strings as StateCodes and OptionCodes. Since only the value is
     * compared, FlagCodes.one.equals(StateCodes.one) is true.
     */
    object FlagCodes {
        const val zero: String = "0"
        const val one: String = "1"
        const val two: String = "2"
    }

    /**
     * Declares its members in a different order from FlagCodes, but the order of const
     * declarations changes neither their values nor how lookups behave.
     */
    object StateCodes {
        const val one: String = "1"
        const val zero: String = "0"
        const val two: String = "2"
    }

    /**
     * Repeats "0", "1" and "2" once more under this group's own names.
     */
    object OptionCodes {
        const val one: String = "1"
        const val zero: String = "0"
        const val two: String = "2"
    }

    /**
     * Two-state group with "0" and "1" only; code that expects exactly these two values treats any
     * other string as neither state.
     */
    object SwitchFlags {
        const val zero: String = "0"
        const val one: String = "1"
    }

    /**
     * on is "1" and off is "0", the same pair BooleanFlags, BinaryFlags and YesNoFlags hold, so a
     * value written under one group matches the others.
     */
    object ToggleFlags {
        const val on: String = "1"
        const val off: String = "0"
    }

    /**
     * Identical values to ToggleFlags; only the name in the caller says which group was meant.
     */
    object BooleanFlags {
        const val on: String = "1"
        const val off: String = "0"
    }

    /**
     * Same "1"/"0" pair again under the on/off names.
     */
    object BinaryFlags {
        const val on: String = "1"
        const val off: String = "0"
    }

    /**
     * Last of the four on/off groups, with the same "1"/"0" values.
     */
    object YesNoFlags {
        const val on: String = "1"
        const val off: String = "0"
    }

    // 纯数字（Int）
    object IntCodesA {
        /**
         * These are Int values, not Strings: IntCodesA.one == 1 holds, while IntCodesA.one ==
         * StateCodes.one does not compile because the two types differ.
         */
        const val zero: Int = 0
        const val one: Int = 1
        const val two: Int = 2
    }

    /**
     * Same numbers as IntCodesA, so IntCodesA.two == IntCodesB.two is true even though the objects
     * are separate.
     */
    object IntCodesB {
        const val zero: Int = 0
        const val one: Int = 1
        const val two: Int = 2
    }

    // 状态码
    object StatusCodes {
        /**
         * Apart from zero every value here has two digits, so plain string order of these
         * particular values happens to match numeric order ("10" < "14" < "60"); a shorter value
         * such as "9" would break that, since "9" > "10" as strings.
         */
        const val zero: String = "0"
        const val ten: String = "10"
        const val eleven: String = "11"
        const val twelve: String = "12"
        const val thirteen: String = "13"
        const val fourteen: String = "14"
        const val thirty: String = "30"
        const val fifty: String = "50"
        const val fiftyOne: String = "51"
        const val sixty: String = "60"
    }

    // 结果码
    object ResultCodes {
        /**
         * Four-digit strings; code5001.toInt() gives 5001 if a numeric comparison is needed.
         */
        const val code5001: String = "5001"
        const val code5002: String = "5002"
    }

    // 网页搜索错误类型
    object WebErrorKeys {
        /**
         * Each value spells its own name in camelCase, and string equality is case-sensitive, so
         * "bingloaderror" would not match bingLoadError.
         */
        const val bingLoadError: String = "bingLoadError"
        const val bingLoadEmpty: String = "bingLoadEmpty"
        /**
         * originWebOverride is a prefix of originWebOverrideFirst, so a
         * startsWith(originWebOverride) check also accepts the First variant; exact equality keeps
         * the two apart.
         */
        const val originWebOverrideFirst: String = "originWebOverrideFirst"
        const val originWebOverride: String = "originWebOverride"
        const val originWebLoadError: String = "originWebLoadError"
        const val customWebLoadError: String = "customWebLoadError"
        const val customWebPlayError: String = "customWebPlayError"
    }

    /**
     * 搜索及功能入口相关事件关键字。
     */
    object SearchEventKeys {
        /**
         * Mixes snake_case ASCII values with Chinese text. Entries without a declared type are
         * still const Strings, because the type is inferred from the literal.
         */
        const val h5Tag: String = "h5_tag"
        const val refresh = "refresh"
        const val more = "more"
        const val press = "press"
        const val searchButton = "search_button"
        const val delete = "delete"
        const val search = "search"
        const val icon = "icon"
        const val likeClick = "like_click"
        /**
         * Chinese values compare by exact characters, so a string with the same meaning but a
         * different character or extra whitespace will not match.
         */
        const val findBookListen = "找书听"
        const val findTingshu = "find_tingshu"
        const val findDrama = "find_drama"
        const val hotDramaCard = "热门好剧卡"
        const val oneKeyClean = "一键清理"
        const val setList = "set_list"
        const val personalizedRecommendationOpen = "personalized_recommendation_open"
        const val personalizedRecommendationOff = "personalized_recommendation_off"
        /**
         * The three deepseek values share the suffix "_deepseek", so endsWith("_deepseek") matches
         * all three, while equality picks one.
         */
        const val innerDeepseek = "inner_deepseek"
        const val theaterDeepseek = "theater_deepseek"
        const val searchResultDeepseek = "search_result_deepseek"
        const val helpAndService = "帮助与客服"
    }

    /**
     * 添加来源标签。
     */
    object AddSourceKeys {
        /**
         * Values here are camelCase except adpop, which is all lowercase; lookups have to use the
         * exact spelling.
         */
        const val backPopAdd = "backPopAdd"
        const val taskRetainpopAdd = "taskRetainpopAdd"
        const val panelAdd = "panelAdd"
        const val adpop = "adpop"
        const val qappSelectAdd = "qappSelectAdd"
        const val h5SelectAdd = "h5SelectAdd"

        // 关注来源
        const val clickFollow = "click_follow"
    }

    /**
     * 关注来源。
     */
    object FollowSourceKeys {
        /**
         * Holds the same "click_follow" value as AddSourceKeys.clickFollow, so the two compare
         * equal.
         */
        const val clickFollow = "click_follow"
    }

    /**
     * 搜索词来源等字段。
     */
    object SearchWordKeys {
        /**
         * Mostly camelCase values matching their names; tagPopup is the exception.
         */
        const val clickButton = "clickButton"
        const val darkWords = "darkWords"
        const val sugWords = "sugWords"
        const val historyWords = "historyWords"
        const val hotWord = "hotWord"
        /**
         * The value is all lowercase "tagpopup", not the camelCase of the constant name.
         */
        const val tagPopup = "tagpopup"
    }

    /**
     * 常见 action key。
     */
    object ClickActionKeys {
        /**
         * Besides "click", this group holds the digits "0", "1" and "3", with no "2".
         */
        const val click: String = "click"
        const val zero: String = "0"
        const val one: String = "1"
        const val three: String = "3"
    }

    /**
     * 冷/热启动类型。
     */
    object StartTypeKeys {
        /**
         * Both values are single lowercase words with no separator, such as "coldstart".
         */
        const val coldStart: String = "coldstart"
        const val hotStart: String = "hotstart"
    }

    /**
     * 生命周期 key。
     */
    object AppLifecycleKeys {
        /**
         * moveToFront keeps its capital letters in the value, so a lowercased input will not equal
         * it.
         */
        const val launch: String = "launch"
        const val moveToFront: String = "moveToFront"
    }

    /**
     * 开屏 key。
     */
    object SplashKeys {
        /**
         * All three values are snake_case.
         */
        const val splashFunction: String = "splash_function"
        const val skipClick: String = "skip_click"
        /**
         * The value is "splashdetail_click", with no underscore between "splash" and "detail".
         */
        const val splashDetailClick: String = "splashdetail_click"
    }

    /**
     * 卸载反馈 key。
     */
    object UninstallKeys {
        /**
         * Single-member group whose value repeats its name.
         */
        const val uninstallReason: String = "uninstallReason"
    }

    /**
     * 播放器状态。
     */
    object PlayerStates {
        /**
         * Mixes digit strings with the words "pause" and "error", so a state value may be either;
         * "pause".toInt() throws NumberFormatException, while toIntOrNull() returns null.
         */
        const val zero: String = "0"
        const val one: String = "1"
        const val pause: String = "pause"
        const val two: String = "2"
        const val error: String = "error"
        const val three: String = "3"
    }

    /**
     * 推荐列表相关 key。
     */
    object RecommendKeys {
        /**
         * Lowercase snake_case values.
         */
        const val autoBangdan: String = "auto_bangdan"
        const val random: String = "random"
        const val operation: String = "operation"
    }

    /**
     * 环境名称。
     */
    object EnvironmentNames {
        /**
         * preRls "pre_rls" contains rls "rls", and testAccount "test_account" starts with test
         * "test", so contains or startsWith checks match more than one entry; only equality tells
         * them apart.
         */
        const val rls: String = "rls"
        const val preRls: String = "pre_rls"
        const val test: String = "test"
        const val dev: String = "dev"
        const val testAccount: String = "test_account"
        const val other: String = "other"
    }

    /**
     * 页面中文名称。
     */
    object PageNameLabels {
        /**
         * Chinese page labels; most end in "页", but some do not.
         */
        const val youthZonePage: String = "青少年专区页"
        const val contentFeedbackPage: String = "内容反馈页"
        const val dramaListLevelTwoPage: String = "剧单二级页"
        const val settingsPage: String = "设置页"
        const val actorDetailPage: String = "演员详情页"
        const val deepseekPage: String = "deepseek页"
        const val operationFullScreenPage: String = "运营闪屏页"
        const val adFullScreenPage: String = "广告闪屏页"
        const val launchPage: String = "启动页"
        /**
         * outFlowPage and innerFlowPage differ only in their first character.
         */
        const val outFlowPage: String = "外流页"
        const val innerFlowPage: String = "内流页"
        const val theaterPage: String = "剧场页"
        const val minePage: String = "我的页"
        const val catchUpDramaPage: String = "追剧页面"
        const val outH5Page: String = "外部H5页面"
        const val outH5DramaTagPage: String = "外部H5短剧标签页"
        /**
         * fullScreenPage "闪屏页" is also the ending of operationFullScreenPage and adFullScreenPage,
         * so endsWith(fullScreenPage) matches all three labels.
         */
        const val fullScreenPage: String = "闪屏页"
        /**
         * novelPage, and comic further down, lack the "页" ending, so a check that relies on that
         * ending misses them.
         */
        const val novelPage: String = "小说"
        const val welfarePage: String = "福利页"
        const val listenBookDetailPage: String = "听书详情页"
        const val searchPrepPage: String = "搜索准备页"
        const val searchSuggestPage: String = "搜索建议页"
        const val searchResultPage: String = "搜索结果页"
        const val comic: String = "漫画"
        /**
         * comicDetailPage starts with the value of comic, so startsWith(comic) matches both.
         */
        const val comicDetailPage: String = "漫画详情页"
        const val myLikePage: String = "我的点赞页"
        const val recentWatchPage: String = "最近观看页面"
        const val webSearchResultPage: String = "网页搜索结果页"
        const val webSearchOriginPlayPage: String = "网页搜索原始播放页"
        const val webSearchSelfResearchPlayPage: String = "网页搜索自研播放页"
        const val shortDramaDetailPage: String = "短剧详情页"
        const val uninstallFeedbackPage: String = "卸载反馈页"
        const val cacheCleanPage: String = "清理缓存页"
        const val teenagerModeSettingsPage: String = "青少年模式设置页"
    }

    /**
     * 页面 key 与页面编号。
     */
    object PageKeys {
        /**
         * Mixes snake_case page keys, camelCase words, keys containing "&", and four-digit code
         * strings. The object holds no mapping from a code to the page key declared next to it;
         * being neighbours in the source links nothing in Kotlin.
         */
        const val video: String = "video"
        const val code2008: String = "2008"
        /**
         * The value contains "&" as a separator, so splitting it on "&" gives "video" and "long".
         */
        const val videoLong: String = "video&long"
        const val codeLicense: String = "code_license"
        const val recallPersonalInformation: String = "recall_personal_information"
        const val immersiveSmallvideoTab: String = "immersive_smallvideo&tab"
        const val longVideo: String = "longVideo"
        const val lightsOff: String = "lightsOff"
        /**
         * pageOutTab is private, so only code inside PageKeys can name it; it is still a
         * compile-time constant.
         */
        private const val pageOutTab: String = "page_out_tab"
        const val pageOutFlow: String = "page_out_flow"
        const val pageInnerFlow: String = "page_inner_flow"
        /**
         * pageInnerFlow2 holds the same string as pageInnerFlow, so the two names cannot be told
         * apart by value.
         */
        const val pageInnerFlow2: String = "page_inner_flow"
        const val pageH5DramaDetail: String = "page_h5_dramadetail"
        const val pageH5DramaList: String = "page_h5_dramalist"
        const val pageTheater: String = "page_theater"
        const val pageMine: String = "page_mine"
        const val pageFollow: String = "page_follow"
        const val pageH5: String = "page_h5"
        const val pageH5Reward: String = "page_h5_reward"
        const val pageSplash: String = "page_splash"
        const val pageAudioBookHome: String = "page_audio_book_home"
        const val pageInnerFlowTingshu: String = "page_inner_flow_tingshu"
        const val pageSearchReady: String = "page_search_ready"
        const val pageSearchSuggestion: String = "page_search_suggestion"
        const val pageSearchResult: String = "page_search_result"
        const val pageSearchWebResult: String = "page_search_web_result"
        const val pageSearchWebOriginPlay: String = "page_search_web_origin_play"
        /**
         * Codes from here to the end of the object alternate with page keys in the source, but
         * each is a standalone String constant.
         */
        const val code1000: String = "1000"
        const val pageSearchWebCustomPlay: String = "page_search_web_custom_play"
        const val code1001: String = "1001"
        const val pageMyLike: String = "page_my_like"
        const val code1002: String = "1002"
        const val pageHistory: String = "page_history"
        const val code2001: String = "2001"
        const val pageHomeRanking: String = "page_home_ranking"
        const val code2002: String = "2002"
        const val pageHomeTheater: String = "page_home_theater"
        const val code2004: String = "2004"
        const val pageUninstallFeedback: String = "page_uninstall_feedback"
        const val code2006: String = "2006"
        const val pageClean: String = "page_clean"
        const val code4002: String = "4002"
        const val pageDetail: String = "page_detail"
        const val code4003: String = "4003"
        const val pageContentReport: String = "page_content_report"
        const val code4004: String = "4004"
        const val pageTeenagerSettings: String = "page_teenager_settings"
        const val code5003: String = "5003"
        const val pageH5TeenagerContent: String = "page_h5_teenager_content"
        const val code6001: String = "6001"
        const val pageDramaCollection: String = "page_drama_collection"
        const val code6002: String = "6002"
        /**
         * This value ends in an underscore so that a suffix can be appended:
         * pageCollectionShortdramaPrefix + "12" gives "page_collection_shortdrama_12".
         */
        const val pageCollectionShortdramaPrefix: String = "page_collection_shortdrama_"
        const val code6003: String = "6003"
        const val pageSetList: String = "page_set_list"
        const val code6006: String = "6006"
        /**
         * Same pattern: pageActorPrefix + "7" yields "page_actor_7", and
         * startsWith(pageActorPrefix) recognises any such key.
         */
        const val pageActorPrefix: String = "page_actor_"
        const val code6007: String = "6007"
        const val pageDeepseek: String = "page_deepseek"
        const val code7001: String = "7001"
        const val pageSplashOperation: String = "page_splash_operation"
        const val code7002: String = "7002"
        const val pageSplashAd: String = "page_splash_ad"
        const val code7004: String = "7004"
        /**
         * pageSplash2 repeats the value of pageSplash, "page_splash".
         */
        const val pageSplash2: String = "page_splash"
        const val code7005: String = "7005"
        /**
         * The last five codes have no page key between them.
         */
        const val code8001: String = "8001"
        const val code8003: String = "8003"
        const val code8004: String = "8004"
        const val code8005: String = "8005"
        const val code8007: String = "8007"
    }

    /**
     * sectionKey（布局分区）。
     */
    object LayoutSectionKeys {
        /**
         * Lowercase snake_case section names.
         */
        const val contentList: String = "content_list"
        const val headArea: String = "head_area"
        const val title: String = "title"
    }

    /**
     * 卡片/弹窗来源标识。
     */
    object PopupKeys {
        /**
         * Mixes Chinese card labels with snake_case keys; several values here also appear in other
         * groups under other names.
         */
        const val searchSelfResearchPageRecCard: String = "搜索自研页推荐卡"
        const val searchPageRecContentCard: String = "搜索页推荐内容卡"
        const val searchPrepPageHotCard: String = "搜索准备页热搜卡"
        const val searchWebUrlBetterRecPopup: String = "search_web_url_better_rec_popup"
        const val searchWebUrlFailRecPopup: String = "search_web_url_fail_rec_popup"
        const val searchWebUrlPlayFailToast: String = "search_web_url_play_fail_toast"
        const val randomRecFlow: String = "随机推荐流"
        const val taskNewUserPack: String = "task_new_user_pack"
        const val filterPanelPopup: String = "筛选面板弹窗"
        const val dramaHistoryRecord: String = "短剧历史记录"
        const val listenHistoryRecord: String = "听书历史记录"
        const val likeRecord: String = "点赞记录"
        const val mineBanner: String = "mine_banner"
        const val widgetConfirmPopup: String = "widget_confirm_popup"
        const val catchUpRecord: String = "追剧记录"
        const val historyRecordGuideBar: String = "历史记录引导条"
        const val dramaDetailRecContentCard: String = "短剧详情页推荐内容卡"
        const val actorDetailListCard: String = "演员详情页列表卡"
        /**
         * panelDesc and panelDesc2 both hold "panel_desc", the same value as
         * CardListKeys.panelDesc.
         */
        const val panelDesc: String = "panel_desc"
        const val innerFlowBottomBanner: String = "inner_flow_bottom_banner"

        const val doubleColumnClassCard: String = "双列分类卡"
        const val moreFunctionPanel: String = "更多功能面板"
        const val epUnlockPopup: String = "ep_unlock_popup"

        const val widgetCreatePopup: String = "widget_create_popup"
        const val shortdramaJumpPopup: String = "shortdrama_jump_popup"

        const val adContinueUnlock: String = "ad_continue_unlock"

        /**
         * Same value as WidgetNames.watchNotice, and myDramaList below matches
         * WidgetNames.myDramaList.
         */
        const val watchNotice: String = "观剧通知"
        const val myDramaList: String = "我的剧单"

        /**
         * Same "最近观看" value as HomeTabs.recentWatch.
         */
        const val recentWatch: String = "最近观看"
        const val randomWatch: String = "随机看"
        const val newRandomWatch: String = "新随机看"
        const val recentHistoryCardListen: String = "最近历史记录卡-听书"
        /**
         * The value ends with the text of myDramaList after an underscore, so
         * endsWith(myDramaList) matches both entries.
         */
        const val negativeOneScreenMyDramaList: String = "负一屏_我的剧单"

        const val epPanel: String = "epPanel"
        const val panelDesc2: String = "panel_desc"
        const val episodePanelShortDramaModule: String = "选集面板短剧推荐模块"
        const val uninstallPageRecContentCard: String = "卸载页推荐内容卡"
        /**
         * Holds "play_speed_popup", equal to ClickEventKeys.playSpeedPopup.
         */
        const val playSpeedPopup2: String = "play_speed_popup"
        const val dpRetainPopup: String = "dp_retain_popup"
        const val taskRetainPopup: String = "task_retain_popup"
        const val taskReceivePopup: String = "task_receive_popup"
        const val taskWatchPopup: String = "task_watch_popup"
        const val abnormalRec: String = "abnormal_rec"
        const val recommendHotDramaForYou: String = "为你推荐热播好剧"
        const val outFlowTingshu: String = "out_flow_tingshu"
        /**
         * Same value as PageKeys.pageInnerFlowTingshu and CardListKeys.pageInnerFlowTingshu.
         */
        const val pageInnerFlowTingshu: String = "page_inner_flow_tingshu"
        const val searchResultPageCard: String = "搜索结果页卡"
    }

    object PageListKeys {
        /**
         * camelCase values that each start with "page".
         */
        const val pageHotList: String = "pageHotList"
        const val pageLikeList: String = "pageLikeList"
        const val pageSearchList: String = "pageSearchList"
    }

    /**
     * 首页 Tab 名称。
     */
    object HomeTabs {
        /**
         * Chinese tab labels; recentWatch equals PopupKeys.recentWatch.
         */
        const val recentWatch: String = "最近观看"
        const val catchUpDrama: String = "追剧"
    }

    /**
     * 信息流卡片类型。
     */
    object FeedCardKeys {
        /**
         * FeedCardKeys.empty is the five-letter word "empty", a different value from the top-level
         * empty constant.
         */
        const val live: String = "live"
        const val shortVideo: String = "shortVideo"
        const val smallVideo: String = "smallVideo"
        const val advertise: String = "advertise"
        const val empty: String = "empty"
        const val banner: String = "banner"
    }

    /**
     * 内容类型名称。
     */
    object ContentTypeKeys {
        /**
         * Casing varies here: "AD" and "H5" are uppercase, "Album" and "Carousel" are capitalised,
         * and the rest are camelCase; shortVideo and smallVideo equal the FeedCardKeys entries of
         * the same name.
         */
        const val ad: String = "AD"
        const val album: String = "Album"
        const val carousel: String = "Carousel"
        const val h5: String = "H5"
        const val longVideo: String = "longVideo"
        const val shortVideo: String = "shortVideo"
        const val smallVideo: String = "smallVideo"
        const val liveVideo: String = "liveVideo"
        const val shortDrama: String = "shortDrama"
        const val listenBook: String = "listenBook"
    }

    /**
     * 入口来源。
     */
    object EntryKeys {
        /**
         * camelCase values.
         */
        const val outFlow: String = "outFlow"
        const val portalPage: String = "portalPage"
    }

    object LevelCodes {
        /**
         * Digit strings "1" to "4"; as Strings they need toInt() before any numeric comparison.
         */
        const val one: String = "1"
        const val two: String = "2"
        const val three: String = "3"
        const val four: String = "4"
    }

    object CardListKeys {
        /**
         * Separators vary across this group (underscores, hyphens as in "icon-list", and
         * camelCase), and one value is uppercase ("DP"), so each must be matched exactly as
         * written.
         */
        const val masonryLayoutWaterfall: String = "masonry_layout_waterfall"
        const val historyListTingshu: String = "history_list_tingshu"
        const val horizontalSeriesList: String = "horizontal_series_list"
        const val recRankListCard: String = "rec_rank_list_card"
        const val listVideoCard: String = "list_video_card"
        const val homeRecRankListCard: String = "home_rec_rank_list_card"
        const val relatedRecommendList: String = "related_recommend_list"
        const val theaterRecRankListCard: String = "theater_rec_rank_list_card"
        const val adList: String = "ad_list"
        const val recRankListCardOut: String = "rec_rank_list_card_out"
        const val rankList: String = "rank_list"
        const val confirm: String = "confirm"
        const val horizontalTagList: String = "horizontal_tag_list"
        const val followList: String = "follow_list"
        const val detailTop: String = "detail_top"
        const val detailListCard: String = "detail_list_card"
        const val adCardList: String = "ad_card_list"
        const val dramaCollection: String = "drama_collection"
        const val adDetailList: String = "ad_detail_list"
        const val actorListCard: String = "actor_list_card"
        const val activityBanner: String = "activity_banner"
        const val panelDesc: String = "panel_desc"
        const val shortDrama: String = "short_drama"
        const val banner: String = "banner"
        const val chooseEpisode: String = "chooseEpisode"
        const val classCardShuanglie: String = "class_card_shuanglie"
        const val rewardedAdTip: String = "rewardedAdTip"
        const val moreFunction: String = "moreFunction"
        const val popup: String = "popup"
        const val toast: String = "toast"
        const val classCard: String = "class_card"
        const val recCard: String = "rec_card"
        const val followCard: String = "follow_card"
        const val watchNotice: String = "watch_notice"
        /**
         * "widget_dramalist" has no underscore inside "dramalist", unlike
         * ExposureKeys.widgetDramaList "widget_drama_list", so the two never compare equal.
         */
        const val widgetDramaList: String = "widget_dramalist"
        const val fuyiDramaList: String = "fuyi_dramalist"
        const val shortDramaThreeColumnWaterfallFlow: String = "short_drama_three_column_waterfall_flow"
        const val historyCard: String = "history_card"
        const val randomWatch: String = "random_watch"
        const val newRandomWatch: String = "new_random_watch"
        const val tingshuHistoryCard: String = "tingshu_history_card"
        const val dp: String = "DP"
        const val operationCard: String = "operation_card"
        const val shortCarryLong: String = "short_carry_long"
        const val operationBookHistory: String = "operation_book_history"
        const val gameSideslip: String = "game_sideslip"
        const val shortDramaNotification: String = "shortDramaNotification"
        const val contentSideslip: String = "content_sideslip"
        const val outFlow: String = "out_flow"
        /**
         * listVideoCard2 repeats listVideoCard, and likewise panelDesc2 repeats panelDesc and
         * banner2 repeats banner further down.
         */
        const val listVideoCard2: String = "list_video_card"
        const val shortdramaJumpPopup: String = "shortdrama_jump_popup"
        const val iconList: String = "icon-list"
        const val historyRecordPopup: String = "history_record_popup"
        const val rotationPic: String = "rotation-pic"
        const val epPanel: String = "epPanel"
        const val singleBanner: String = "single-banner"
        const val panelDesc2: String = "panel_desc"
        const val wideList: String = "wide-list"
        const val panelReco: String = "panel_reco"
        const val highList: String = "high-list"
        const val dpSelectDramaCard: String = "dp_select_drama_card"
        const val positiveShortvideo: String = "positive-shortvideo"
        const val dpRandomDramaCard: String = "dp_random_drama_card"
        const val relatedShortvideo: String = "related-shortvideo"
        const val abnormalRec: String = "abnormal_rec"
        const val previewWindow: String = "preview_window"
        const val moduleSpecialPlayList: String = "module_special_play_list"
        const val vipStatus: String = "vip_status"
        const val tingshuOutFlow: String = "tingshu_out_flow"
        const val vipNotice: String = "vip_notice"
        const val pageInnerFlowTingshu: String = "page_inner_flow_tingshu"
        const val vipList: String = "vip_list"
        const val searchResultCard: String = "search_result_card"
        const val topicBanner: String = "topic_banner"
        const val searchWebCard: String = "search_web_card"
        const val adVipList: String = "ad_vip_list"
        const val searchRecListCard: String = "search_rec_list_card"
        const val appointmentArea: String = "appointment_area"
        const val searchRecHotCard: String = "search_rec_hot_card"
        const val appointmentItem: String = "appointment_item"
        const val randomRecommendFlow: String = "random_recommendFlow"
        const val youWatching: String = "you_watching"
        const val uninstallFeedbackList: String = "uninstall_feedback_list"
        const val live: String = "live"
        const val screenPanel: String = "screenPanel"
        /**
         * The value "vip_Sign" has a capital S, so a lowercase "vip_sign" will not match it.
         */
        const val vipSign: String = "vip_Sign"
        const val likeList: String = "like_list"
        /**
         * "preview_window" is a prefix of this value, and this value is a prefix of
         * previewWindowWaterfallShortvideo, so startsWith checks nest across the three.
         */
        const val previewWindowWaterfall: String = "preview_window_waterfall"
        const val banner2: String = "banner"
        const val previewWindowWaterfallShortvideo: String = "preview_window_waterfall_shortvideo"
        const val historyListDrama: String = "history_list_drama"
    }

    /**
     * 推荐来源。
     */
    object RecSourceKeys {
        /**
         * Digit strings "0" to "3" next to two snake_case words in one group.
         */
        const val zero: String = "0"
        const val one: String = "1"
        const val two: String = "2"
        const val three: String = "3"
        const val algorithmRec: String = "algorithm_rec"
        const val operatorInsert: String = "operator_insert"
    }

    object ExposureKeys {
        /**
         * Mostly snake_case values; screenPanel is camelCase and equals CardListKeys.screenPanel.
         */
        const val tab = "tab"
        const val channel = "channel"
        const val cardClass = "card_class"
        const val operationCard = "operation_card"
        const val outMore = "out_more"
        const val outFlow = "out_flow"
        /**
         * "widget_drama_list" differs from CardListKeys.widgetDramaList in its underscores.
         */
        const val widgetDramaList = "widget_drama_list"
        const val searchResultCard = "search_result_card"
        const val searchButton = "search_button"
        const val searchHistoryCard = "search_history_card"
        const val searchRecWordCard = "search_rec_word_card"
        const val searchRecListCard = "search_rec_list_card"
        const val screenPanel = "screenPanel"
        const val clean = "clean"
        const val findTingshu = "find_tingshu"
        const val mineFunction = "mine_function"
        const val feedbackService = "feedback_service"
        const val rankCard = "rank_card"
        const val uninstallFeedback = "uninstall_feedback"
        const val more = "more"
        const val setList = "set_list"
        const val deepseekButton = "deepseek_button"
    }

    object ClickEventKeys {
        /**
         * Mixes snake_case, camelCase, PascalCase, hyphenated values and Chinese labels, with
         * several values repeated under two names.
         */
        const val addWidget = "add_widget"
        const val innerPanelDesc = "innerPaneldesc"
        const val continueUnlock = "continueUnlock"
        const val innerPanelMove = "innerPanelMove"
        /**
         * The constant is named continueClick because continue is a Kotlin keyword; the value
         * itself is just "continue".
         */
        const val continueClick = "continue"
        const val innerFlowBottomBannerClose = "inner_flow_bottom_banner_close"
        const val yunxu = "yunxu"
        const val innerFlowBottomBannerTodo = "inner_flow_bottom_banner_todo"
        const val dpRetainPopupCloseClick = "dp_retain_popup_close_click"
        const val wechat = "wechat"
        const val dpRetainPopupContinueClick = "dp_retain_popup_continue_click"
        const val wechatMoment = "wechat_moment"
        const val dpRetainPopupMoreClick = "dp_retain_popup_more_click"
        const val innerRightMore = "inner_right_more"
        const val taskRetainPopupCloseClick = "task_retain_popup_close_click"
        const val taskRetainPopupContinueClick = "task_retain_popup_continue_click"
        const val taskRetainPopupCollect = "task_retain_popup_collect"
        const val taskRetainPopupAddDesktop = "task_retain_popup_add_desktop"
        const val playSpeed = "play_speed"
        const val playSpeedPopup = "play_speed_popup"
        const val slideGo = "slideGo"
        /**
         * playSchedule is a prefix of playScheduler "play_scheduler", so only equality separates
         * them.
         */
        const val playSchedule = "play_schedule"
        const val play = "play"
        const val pause = "pause"
        const val lastEp = "last_ep"
        const val nextEp = "next_ep"
        const val clickEp = "click_ep"
        /**
         * desc and descText both hold "desc", just as play and playLabel both hold "play".
         */
        const val desc = "desc"
        const val close = "close"
        const val widget = "widget"
        const val panelClickPlay = "PanelClickPlay"
        const val newUserGiftNotInterested = "新人礼包不感兴趣"
        const val newUserGiftGoClaim = "新人礼包前往领取"
        const val clickSeeProfit = "点击看收益"
        const val closeLabel = "关闭"
        const val like = "like"
        /**
         * Values with hyphens, like "anti-like" and "anti-follow", keep the hyphen and are not
         * underscore-separated.
         */
        const val antiLike = "anti-like"
        const val jumpToMyProfitPage = "跳我的收益页"
        const val jumpToWelfarePage = "跳福利页"
        const val rankBar = "rankBar"
        const val collectionBar = "collectionBar"
        const val historyRecordPopupCloseClick = "history_record_popup_close_click"
        const val historyRecordPopupClick = "history_record_popup_click"
        const val clearScreen = "clearScreen"
        const val unclearScreen = "unclearScreen"
        const val label = "label"
        const val playLabel = "play"
        const val outDetail = "outDetail"
        const val innerDetail = "innerDetail"
        const val panelDetail = "panelDetail"
        /**
         * pauseUpper "Pause" and pause "pause" differ only in case: equals tells them apart, while
         * equals(other, ignoreCase = true) matches both.
         */
        const val pauseUpper = "Pause"
        const val resumePlay = "ResumePlay"
        const val actorPhoto = "actorPhoto"
        const val outActor = "outActor"
        const val detailActor = "detailActor"
        const val innerFlowDetails = "innerFlowDetails"
        const val listenTingduanju = "listen_tingduanju"
        const val videoUrl = "videoUrl"
        const val innerPanelLabel = "innerPanellabel"
        const val videoGifCard = "videoGifCard"
        const val videoCard = "videoCard"
        const val randomButton = "randomButton"
        const val newRandomButton = "newrandomButton"
        const val nextEpButton = "nextEp"
        const val allEp = "allEp"
        const val title = "title"
        const val descText = "desc"
        const val outPanelClick = "outPanelClick"
        /**
         * autoGo3s starts with the value of autoGo, so startsWith(autoGo) accepts both.
         */
        const val autoGo3s = "autoGo3s"
        const val autoGo = "autoGo"
        const val panelEpClick = "panelEpClick"
        const val historyPlay = "historyPlay"
        const val mute = "mute"
        const val sound = "sound"
        const val follow = "follow"
        const val feedback = "feedback"
        const val fastHold = "fastHold"
        const val antiFollow = "anti-follow"
        const val innerPanelClick = "innerPanelClick"
        const val playScheduler = "play_scheduler"
        const val widgetConfirmPopupYunxu = "widget_confirm_popup_yunxu"
        const val widgetConfirmPopupClose = "widget_confirm_popup_close"
        const val watchAdUnlock = "watch_ad_unlock"
        const val addWidgetUnlock = "add_widget_unlock"
    }

    object FlowKeys {
        /**
         * FlowKeys.outFlow equals CardListKeys.outFlow and ExposureKeys.outFlow, all "out_flow".
         */
        const val outFlow = "out_flow"
        const val innerFlow = "inner_flow"
        const val innerFlowTingshu = "inner_flow_tingshu"
        const val outFlowTingshuSmall = "out_flow_tingshu_small"
        const val widgetTingshu = "widget_tingshu"
        const val widgetTingduanju = "widget_tingduanju"
        const val zhaojuFlow = "zhaoju_flow"
    }

    /** 视频相关事件 */
    object VideoEventKeys {
        /**
         * switchAction is named that way because switch cannot be used as a plain identifier here;
         * its value is "switch".
         */
        const val videoJump = "videoJump"
        const val videoState = "videoState"
        const val click = "click"
        const val switchAction = "switch"
        const val slide = "slide"
        const val searchTag = "searchTag"
        const val toPage = "toPage"
        const val videoRanks = "videoRanks"
        const val detailJump = "detailJump"
        const val actorJump = "actorJump"
        const val collect = "collect"
        const val todo = "todo"
        const val close = "close"
        const val logIn = "log_in"
    }

    /** 渠道名称 */
    object ThirdPartyChannels {
        /**
         * Lowercase single-word channel values.
         */
        const val douyin = "douyin"
        const val shortdrama = "shortdrama"
        const val jiuzhou = "jiuzhou"
        const val zijieduanju = "zijieduanju"
    }

    /** 广告素材/位置类型 */
    object AdCreativeKeys {
        /**
         * camelCase values; banner and video equal the entries of the same name in CardListKeys
         * and PageKeys.
         */
        const val banner = "banner"
        const val bigPicture = "bigPicture"
        const val smallPicture = "smallPicture"
        const val video = "video"
        const val inflowFeedAd = "inflowFeedAd"
        const val outflowFeedAd = "outflowFeedAd"
        const val inflowBottomAd = "inflowBottomAd"
        const val audiobookBottomAd = "audiobookBottomAd"
    }

    object RewardPopupActions {
        /**
         * snake_case values; close and click equal the VideoEventKeys and ClickActionKeys entries
         * of the same spelling.
         */
        const val close = "close"
        const val click = "click"
        const val jumpWelfare = "jump_welfare"
        const val collectReward = "collect_reward"
        const val toLogin = "to_login"
        const val watchDramaTaskHalfScreen = "watch_drama_task_half_screen"
    }

    object AdFreeButtonKeys {
        /**
         * clickKey is buttonKey followed by "Click", so startsWith(buttonKey) matches both values.
         */
        const val buttonKey = "adFreeButton"
        const val clickKey = "adFreeButtonClick"
    }

    /**
     * 广告位 key。
     */
    object AdSlotKeys {
        /**
         * Mixes camelCase with snake_case and combined forms such as "longvideo_horizontalFeed",
         * which must be matched exactly.
         */
        const val drawCard = "drawCard"
        const val drawPicture = "drawPicture"
        const val detailPage = "detailPage"
        const val longvideoHorizontalFeed = "longvideo_horizontalFeed"
        const val longvideoBanner = "longvideo_banner"
        const val long2N = "long2N"
        const val doubleFlow = "doubleFlow"
        const val singleFlow = "singleFlow"
        const val shortvideoSingleFlow = "shortvideo_singleFlow"
        const val rewardedAdUnion = "rewardedAdUnion"
        const val feedsAdOnOutShortDrama = "feedsAdOnOutShortDrama"
        const val feedsAdOnInnerShortDrama = "feedsAdOnInnerShortDrama"
        const val feedsAdUnderInnerShortDrama = "feedsAdUnderInnerShortDrama"
        const val feedsAdUnderInnerTingShu = "feedsAdUnderInnerTingShu"
        const val taskAdUnion = "taskAdUnion"
        const val innerFlowPausePopAd = "inner_flow_pause_pop_ad"
        const val innerFlowReturnAd = "inner_flow_return_ad"
        const val outFlowPausePopAd = "out_flow_pause_pop_ad"
        const val splashAd = "splash_ad"
        const val adFreeAdUnion = "adFreeAdUnion"
    }

    /** 广告类型。 */
    object AdTypeKeys {
        /**
         * Two camelCase values with the same "Ad" ending.
         */
        const val hardAd = "hardAd"
        const val contentAd = "contentAd"
    }

    /** 广告 SDK 来源。 */
    object AdSourceKeys {
        /**
         * caAd starts with an uppercase "C" in its value ("CaAd"), unlike the other camelCase
         * entries.
         */
        const val heytapAd = "heytapAd"
        const val caAd = "CaAd"
        const val unionSdk = "unionSdk"
        const val feedsSdk = "feedsSdk"
        const val csjSdk = "csjSdk"
    }

    /** 桌面卡片名称。 */
    object WidgetNames {
        /**
         * Chinese widget names; myDramaList and watchNotice equal the PopupKeys entries of the
         * same name.
         */
        const val myDramaList = "我的剧单"
        const val watchNotice = "观剧通知"
        const val welfareTaskCard = "福利任务桌面卡"
    }

    /** 桌面卡片类型。 */
    object WidgetTypeKeys {
        /**
         * watchNotice equals CardListKeys.watchNotice, "watch_notice".
         */
        const val widgetCard = "widget_card"
        const val watchNotice = "watch_notice"
        const val widgetReward = "widget_reward"
    }

}
