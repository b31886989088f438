/*
 * Collects the string keys used when building event data, plus nested groups of allowed values for
 * some of those keys. Top-level constants are field names matched by exact text, so case matters:
 * strategyId and strategyID are separate keys, and some keys begin with an upper-case letter. The
 * nested classes hold value sets: numeric player-state codes, string flags, module names,
 * event-code strings and format patterns, and search sources. Every value is a compile-time
 * constant, so Java copies it into any code that reads it.
 */
package com.heytap.yoli.commoninterface.longvideo.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class EventDataConstants {

    /**
     * 视屏类型：在线视频（包含虚拟、龙珠剧集、快看搜索）；本地视频；全部视频
     */
    public static final String VIDEO_TYPE = "videoType";

    /**
     * 视屏ID：虚拟视屏集ID、龙珠视频ID
     */
    public static final String VIDEO_ID = "videoID";

    /**
     * 剧集/非剧集ID：龙珠剧集视屏ID、短视频ID
     */
    public static final String PART_VIDEO_ID = "partVideoID";

    /**
     * 剧集/非剧集名称
     */
    public static final String PART_NAME = "partName";

    /**
     * 视屏类型：普通会员、VIP会员、超级VIP
     */
    public static final String VIP_TYPE = "vipType";

    /**
     * 链接值
     */
    public static final String LINK_VALUE = "linkValue";

    /**
     * 来源
     */
    public static final String SOURCE_NAME = "sourceName";

    /**
     * VID（视频ID）
     */
    public static final String VID = "vid";

    /**
     * 视屏供应商
     */
    public static final String SUPPLY = "supply";

    /**
     * 预约类型：live预约直播/short预约短视频/money消费型
     */
    public static final String APPOINTMENT_TYPE = "appointmentType";

    /**
     * 短视频SID
     */
    public static final String VIRTUAL_VIDEO_SID = "virtualVideoSID";

    /**
     * 页面/模块标题
     */
    public static final String PAGE_VALUE = "pageValue";

    /**
     * 所在窗口状态
     */
    public static final String WINDOW_STATUS = "windowStatus";

    /**
     * 跳过开关 1 开启 0 关闭
     */
    public static final String SKIP_SWITCH = "skipSwitch";

    /**
     * 结束类型
     */
    public static final String END_TYPE = "endType";

    /**
     * 播放时长/短视频时长
     */
    public static final String WATCH_RATE = "watchRate";

    /**
     * SeekBar显示模式：miniWindowBackward小窗口播放回退、miniWindowForward小窗口播放向前、progressBar进度条选择、swipeSeek滑动快进
     */
    public static final String PROGRESS_MODE = "progressMode";

    /**
     * 快进、快退、进度条选择等显示时间
     */
    public static final String SEEK_TIME = "seekTime";

    /**
     * 清晰度
     */
    public static final String LEGIBILITY = "legibility";

    /**
     * 弹窗显示时间
     */
    public static final String SHOW_TIME = "showTime";

    /**
     * 显示方式
     */
    public static final String SHOW_TYPE = "showType";

    /**
     * 进度（总时长）
     */
    public static final String TOTAL_TIME = "totalTime";

    /**
     * 启动类型
     */
    public static final String START_MODE = "startMode";

    /**
     * 错误码
     */
    public static final String ERROR_CODE = "ErrorCode";

    /**
     * DPLink
     */
    public static final String DP_LINK = "DPlink";

    /**
     * 加载类型
     */
    public static final String LOAD_TYPE = "loadType";

    /**
     * 宿主APP ID
     */
    public static final String HOST_APP_ID = "hostAppID";

    /**
     * Button的名称
     */
    public static final String BUTTON_NAME = "buttonName";

    /**
     * Keys from here on have no doc comments. Each string is the literal field name, so renaming a
     * constant keeps the key, while changing its value changes the key.
     */
    public static final String IMEI = "imei";

    public static final String ALG_TRANSPARENT = "algTransparent";

    public static final String SDK_VERSION = "sdkVersion";

    public static final String START_LEGIBILITY = "startLegibility";

    public static final String CHANNEL = "channel";

    public static final String END_LEGIBILITY = "endLegibility";

    /**
     * This key begins with an upper-case letter, as ErrorCode and DPlink above do; receivers
     * compare keys by exact text.
     */
    public static final String COLOR_OS = "ColorOS";

    public static final String START_CAST_TYPE = "startCastType";

    public static final String OUID = "ouid";

    public static final String GET_RESULT = "getResult";

    public static final String GUID = "guid";

    public static final String ERROR_MESSAGE = "errorMessage";

    public static final String OPEN_FROM = "openFrom";

    public static final String PLAY_DURATION = "playDuration";

    public static final String OPEN_FROM_ID = "openFromID";

    public static final String HAS_NFC = "hasNFC";

    public static final String S_CHANNEL_NAME = "sChannelName";

    public static final String SEARCH_REASON = "searchReason";

    public static final String S_PAGE_CONFIGURE_ID = "sPageConfigureID";

    public static final String DEVICE_UID = "deviceUid";

    public static final String TAB = "tab";

    public static final String DEVICE_NAME = "deviceName";

    public static final String TOP_CODE = "topCode";

    public static final String DEVICE_IP = "deviceIP";

    /**
     * Written with a lower-case d; STRATEGY_ID_CAP holds the separate spelling strategyID.
     */
    public static final String STRATEGY_ID = "strategyId";

    public static final String SEARCH_TIME = "searchTime";

    public static final String FILTER_NAMES = "filterNames";

    public static final String SEARCH_RANK = "searchRank";

    public static final String PAGE_CLASS_ID = "pageClassID";

    public static final String SELECT_TYPE = "selectType";

    public static final String S_PAGE_CLASS_ID = "sPageClassID";

    public static final String CAST_MODE = "castMode";

    public static final String PAGE_ADDRESS = "pageAddress";

    public static final String CAST_URI = "castUri";

    public static final String S_PAGE_ADDRESS = "sPageAddress";

    public static final String CAST_TYPE = "castType";

    public static final String S_MODULE_TITLE = "sModuleTitle";

    public static final String CAST_REASON = "castReason";

    public static final String MODULE_TYPE = "moduleType";

    public static final String CAST_RESULT = "castResult";

    /**
     * The only int among the top-level constants; it is a plain zero, not a field name.
     */
    public static final int ZERO = 0;

    public static final String CONNECT_TIME = "connectTime";

    public static final String LINK_TYPE = "linkType";

    public static final String DEVICE_PROTOCOL = "deviceProtocol";

    /**
     * 大写形式的策略ID
     */
    public static final String STRATEGY_ID_CAP = "strategyID";

    public static final String ISSUED_REASON = "issuedReason";

    public static final String S_MODULE_TYPE = "sModuleType";

    /**
     * 创建播控器的反馈值
     */
    public final class PlayerState {

        //创建播控器
        public static final int CODE_0 = 0;

        //参数未设置
        public static final int CODE_1 = 1;

        //播控包不支持
        public static final int CODE_2 = 2;

        //OUID为空
        public static final int CODE_3 = 3;

        //RF导出地址为空
        public static final int CODE_4 = 4;

        /**
         * Codes run from 0 to 35 with no gaps, and not all of them are failures: by their
         * comments, 0 and 7 are setup steps and 26 to 28 are drag callbacks.
         */
        public static final int CODE_5 = 5;

        //创建播控器失败
        public static final int CODE_6 = 6;

        //设置参数
        public static final int CODE_7 = 7;

        //底图地址为空
        public static final int CODE_8 = 8;

        //TV配置id为空
        public static final int CODE_9 = 9;

        public static final int CODE_10 = 10;

        //播放集合异常
        public static final int CODE_11 = 11;

        //播放渠道为空
        public static final int CODE_12 = 12;

        //urn数量为0
        public static final int CODE_13 = 13;

        //URN引用过多
        public static final int CODE_14 = 14;

        //播放源为空
        public static final int CODE_15 = 15;

        //播放静态封面为空
        public static final int CODE_16 = 16;

        //设置RFLinkPID为空
        public static final int CODE_17 = 17;

        //设置RFLinkBID为空
        public static final int CODE_18 = 18;

        //设置机顶盒ID为空
        public static final int CODE_19 = 19;

        //首帧参数错误
        public static final int CODE_20 = 20;

        //拖动精准参数错误
        public static final int CODE_21 = 21;

        //关联视频ID为空
        public static final int CODE_22 = 22;

        //视频属性错误
        public static final int CODE_23 = 23;

        //启动播放异常
        public static final int CODE_24 = 24;

        //TV指令播放控制KeyCode需要设置
        public static final int CODE_25 = 25;

        //开始拖动回调
        public static final int CODE_26 = 26;

        //拖动回调
        public static final int CODE_27 = 27;

        //结束拖动回调
        public static final int CODE_28 = 28;

        //增加区间片尾广告
        public static final int CODE_29 = 29;

        //移除区间片尾广告
        public static final int CODE_30 = 30;

        //倍速
        public  static final int CODE_31  = 31;

        //清晰度
        public static final int CODE_32 = 32;

        //结束播放录像
        public static final int CODE_33 = 33;

        //监测参数
        public static final int CODE_34 = 34;

        //语音控制播放
        public static final int CODE_35 = 35;
    }

    /**
     * This and the other non-static inner classes hold only constants. Java allows static constant
     * fields in inner classes, and no instance is needed to read them.
     */
    public final class VipPlanType {

        /**
         * 试看
         */
        public static final String TRIAL = "trial";

        /**
         * 正式
         */
        public static final String FORMAL = "formal";
    }

    /**
     * Its TYPE key is the same text, type, as DownloadStatus2.TYPE.
     */
    public final class ContentTypeKey {

        /**
         * 参数key值
         */
        public static final String TYPE = "type";
    }

    /**
     * Trigger values are the strings manual and auto, not numeric codes.
     */
    public static final class TriggerMode {

        /**
         * 手动
         */
        public static final String MANUAL = "manual";

        /**
         * 自动
         */
        public static final String AUTO = "auto";
    }

    /**
     * ShowType, SortType, DisplayMode, StateFlag and PlayMode2 hold bare numbers whose meaning
     * this class does not describe; only the numbers themselves are fixed.
     */
    public final class ShowType {

        public static final int VALUE_0 = 0;

        public static final int VALUE_1 = 1;

        public static final int VALUE_2 = 2;

        public static final int VALUE_3 = 3;
    }

    public final class SortType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    /**
     * Source-retention annotation whose four values are the progress modes listed for the
     * PROGRESS_MODE key; it is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekProgressMode {

        String PROGRESS_BAR = "progressBar";

        String MINI_WINDOW_BACKWARD = "miniWindowBackward";

        String MINI_WINDOW_FORWARD = "miniWindowForward";

        String SWIPE_SEEK = "swipeSeek";
    }

    /**
     * The flags here are the strings 0 and 1, not ints, so comparisons must be string comparisons.
     */
    public final class EnableFlag {

        public static final String VALUE_0 = "0";

        public static final String VALUE_1 = "1";
    }

    /**
     * Module names mix hyphen and underscore forms and are matched as written. ICON_LIST_2 and
     * ICON_LIST are both icon-list, so a receiver that compares strings cannot tell them apart.
     */
    public final class ModuleName {
        public static final String AD_DETAIL_LIST = "ad_detail_list"; //广告、详情列表
        public static final String AD_LIST = "ad_list"; //广告列表
        public static final String TOPIC_BANNER = "topic_banner"; //专题广告图
        public static final String TOPIC_MORE = "topic_more"; //专题更多
        public static final String HOVER_WINDOW = "hover_window"; //浮窗广告
        public static final String LIVE = "live"; //视讯直播间
        public static final String SHORT_VIDEO_WIDE_LIST ="short_video_wide_list"; //专题短视频列表
        public static final String SHORT_VIDEO_WIDE_LIST_MORE ="short_video_wide_list_more"; //专题短视频列表更多
        public static final String VIP_GIFT = "vip_gift"; //会员中心底部卡片区置身模块
        public static final String VIP_EXCHANGE = "vip_exchange"; //VIP状态底部广告区兑换中心
        public static final String DETAIL_TOP = "detail_top"; //详情广告位位置1
        public static final String AD_VIP_LIST = "ad_vip_list"; //vip列表
        public static final String APPOINTMENT_ITEM = "appointment_item"; //预约item页面
        public static final String YOU_WATCHING = "you_watching"; //为您推荐
        public static final String ICON_LIST_2 = "icon-list"; //菜单栏2
        public static final String HORIZONTAL_SERIES_LIST = "horizontal_series_list";
        public static final String ACTIVITY_BANNER = "activity_banner";
        public static final String PURCHASE_BANNER = "purchase_banner";
        public static final String RANK_LIST = "rank_list";
        public static final String HORIZONTAL_TAG_LIST = "horizontal_tag_list";
        public static final String LANTERN_LIST = "lantern-list";
        public static final String HISTORY = "history";
        public static final String ICON_LIST = "icon-list";
        public static final String ROTATION_PIC = "rotation-pic";
        public static final String SINGLE_PIC = "single-pic";
        public static final String SINGLE_BANNER = "single-banner";
        public static final String WIDE_LIST = "wide-list";
        public static final String HIGH_LIST = "high-list";
        public static final String SELECT_LIST = "select-list";
        public static final String SELECT_BUTTON = "select_button"; // 筛选按钮
        public static final String PREVIEW_WINDOW = "preview_window"; // 详情页顶部窗口位置
        public static final String PREVIEW_WINDOW_WATERFALL = "preview_window_waterfall"; // 详情页顶部窗口位置
        public static final String MASONRY_LAYOUT_WATERFALL = "masonry_layout_waterfall"; // 瀑布流布局的其他项
        public static final String APPOINTMENT_AREA = "appointment_area"; //预约区域
        public static final String POSITIVE_SHORTVIDEO = "positive-shortvideo"; //短视频
        public static final String RELATED_SHORTVIDEO = "related-shortvideo"; //关联短视频
        public static final String HEAD_PICTURE = "head_picture"; //头图
        public static final String SIDE_SLIP_HORIZONTAL = "side_slip_horizontal"; // 横图滑动展示
        public static final String SIDE_SLIP_VERTICAL = "side_slip_vertical"; // 竖图滑动展示
        public static final String RANKING_SECOND_TAB = "ranking_second_tab"; //排行榜二级tab
        public static final String RANKING_LIST_ITEM = "ranking_list_item"; //排行榜列表项
        public static final String GUEST_YOU_LIKE = "guest_you_like"; // 游客猜你喜欢
        public static final String VIP_STATUS_MODULE = "vip_status"; // vip状态模块
        public static final String VIP_LIST_MODULE = "vip_list"; // vip列表模块
        public static final String VIP_NOTICE_MODULE = "vip_notice"; // vip须知模块
        public static final String AD_CARD_LIST = "ad_card_list"; // 广告卡片列表
    }

    /**
     * Marks whether an item came from algorithm recommendation or was inserted by operations.
     */
    public final class RecommendSource {

        /**
         * 算法推荐
         */
        public static final String ALGORITHM_REC = "algorithm_rec";

        //运营插入
        public static final String OPERATOR_INSERT = "operator_insert";
    }

    public final class DisplayMode {

        public static final int VALUE_0 = 0;

        public static final int VALUE_1 = 1;
    }

    public final class StateFlag {

        public static final int VALUE_0 = 0;

        public static final int VALUE_1 = 1;
    }

    /**
     * Seven values, 0 through 6, with no gaps.
     */
    public final class PlayMode2 {

        public static final int VALUE_0 = 0;

        public static final int VALUE_1 = 1;

        public static final int VALUE_2 = 2;

        public static final int VALUE_3 = 3;

        public static final int VALUE_4 = 4;

        public static final int VALUE_5 = 5;

        public static final int VALUE_6 = 6;

    }

    /**
     * Host codes are bare numeric strings. SdkEventCode also has 100003 as a bare code, and uses
     * 100002 and 100004 only as prefixes of format patterns.
     */
    public static final class HostEventCode {

        public static final String EVENT_100002 = "100002";

        public static final String EVENT_100003 = "100003";

        public static final String EVENT_100004 = "100004";

        public static final String EVENT_100006 = "100006";
    }

    public final class SdkEventCode {

        public static final String EVENT_100001 = "100001";

        /**
         * Pattern for String.format: formatting it with x gives 100002#x, the code and the
         * argument joined by #.
         */
        public static final String EVENT_100002_FORMAT = "100002#%s";

        public static final String EVENT_100003 = "100003";

        public static final String EVENT_100004_FORMAT = "100004#%s";

        /**
         * SDK codes are not consecutive, and only the two FORMAT entries need String.format before
         * use.
         */
        public static final String EVENT_100008 = "100008";

        public static final String EVENT_100009 = "100009";

        public static final String EVENT_100010 = "100010";

        public static final String EVENT_100012 = "100012";

        public static final String EVENT_100013 = "100013";

        public static final String EVENT_100021 = "100021";
    }

    /**
     *    1有 0无
     */
    public final class SwitchFlag {

        /**
         * By the class comment, 1 means present and 0 absent; these are the same strings as
         * EnableFlag.
         */
        public static final String VALUE_0 = "0";

        public static final String VALUE_1 = "1";
    }

    /**
     * Download event keys. WINDOW_STATUS repeats the top-level windowStatus key and TYPE repeats
     * type, so either constant yields the same field.
     */
    public static final class DownloadStatus2{
        public static final String TYPE = "type";
        public static final String WINDOW_STATUS = "windowStatus";
        public static final String MULTIPLE_DOWNLOAD_SELECT = "multipleDownloadSelect";
        public static final String DOWNLOAD_VIP_VIDEO_COUNT = "downloadVIPVideoCount";
        public static final String DOWNLOAD_VIDEO_COUNT = "downloadVideoCount";
        public static final String MISSION_COUNT = "misssionCount";
        public static final String SLIDE_DOWNLOAD_COUNT = "slideDownloadCount";
        public static final String SLIDE_DOWNLOAD_CANCEL_COUNT = "slideDownloadCancelCount";
        public static final String SLIDE_DOWNLOAD_SOURCE = "slideDownloadSource";

        public static final String VIDEO_COUNT = "videoCount";
        public static final String STATE = "state";
    }

    /**
     * Holds only the string 0, the same value as NoneFlag.VALUE_0 and EnableFlag.VALUE_0.
     */
    public final class DefaultFlag {

        public static final String VALUE_0 = "0";
    }
    public static final class ResultStatus {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }
    /**
     * By their trailing comments, the search sources are local, online, the search results page
     * and a casual browse entry.
     */
    public static final class SearchSource{

        public static final String LOCATION = "loc";//Local 本地
        public static final String VIDEO = "video";//Online 在线
        public static final String QUERY = "query";//搜索结果页
        public static final String LONG_CHANNEL = "longChannel";//随便看看
    }
    public static final class NoneFlag {
        public static final String VALUE_0 = "0";
    }
}
