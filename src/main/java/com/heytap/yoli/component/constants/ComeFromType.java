package com.heytap.yoli.component.constants;

/**
 * Item from.
 */
public enum ComeFromType {

    /**
     * From 'CHANNEL' to enter.
     */
    COME_FROM_TYPE_LIST(0, "channelList"),

    /**
     * From 'HISTORY' to enter.
     */
    COME_FROM_TYPE_HISTORY(1, "videoHistory"),

    /**
     * From 'FAVOURITE' to enter.
     */
    COME_FROM_TYPE_PRAISE(2, "videoFavorite"),

    /**
     * Channel list 'FULL LIST' to enter.
     */
    COME_FROM_TYPE_LIST_FULL(3, "fullScreen"),

    /**
     * From 'FROM PUSH' to enter.
     */
    COME_FROM_TYPE_PUSH(4, "push"),


    /**
     * From 'FROM NOTICES' to enter.
     */
    COME_FROM_TYPE_NOTICES(5, "videoNotice"),

    /**
     * From 'FROM SEARCH' to enter. (search results)
     */
    COME_FROM_TYPE_SEARCH(6, "videoSearch"),

    /**
     * From 'ALBUM' to enter. (video album)
     */
    COME_FROM_TYPE_ALBUM(7, "album"),

    /**
     * From 'TOPIC' to enter. (video topic)
     */
    COME_FROM_TYPE_TOPIC(8, "topic"),

    /**
     * From 'COLLECT' to enter. (video collect)
     */
    COME_FROM_TYPE_COLLECT(9, "videoCollect"),

    /**
     * From 'VARIETYBANNER' to enter. (variety banner)
     */
    COME_FROM_TYPE_VARIETYBANNER(10, "varietyBanner"),

    /**
     * From 'varietyItem' to enter. (variety item)
     */
    COME_FROM_TYPE_VARIETYITEM(11, "varietyItem"),

    /**
     * From 'PUBULISHERHOME' to enter. (publisher home)
     */
    COME_FROM_TYPE_PUBULISHERHOME(12, "publishHome"),


    /**
     * From 'RELATIVEVIDEO' to enter. (relative video)
     */
    COME_FROM_TYPE_RELATIVEVIDEO(13, "relatedPage"),

    /**
     * From 'DEEPLINK' to enter. (deeplink)
     */
    COME_FROM_TYPE_DEEPLINK(14, "deeplink"),

    /**
     * From 'FULLSCREEN_AUTOPLAY' full screen auto play more video
     */
    COME_FROM_TYPE_FULLSCREEN_AUTOPLAY(15, "fullscreen_autoplay"),

    /**
     * From 'POCKETBOY_H5' to enter. (pocket boy H5)
     */
    COME_FROM_TYPE_POCKETBOY_H5(16, "pocketboy_h5"),

    /**
     * From 'HOTSPOT' to enter. (hotspot)
     */
    COME_FROM_TYPE_HOTSPOT(17, "hotspot"),

    /**
     * From 'VIDEO_DETAIL' to enter. (video detail)
     */
    COME_FROM_TYPE_VIDEO_DETAIL(18, "videoDetail");

    /**
     * The num is the value getPlaybackModeFromInt matches on, and the desc is the string
     * getFromDesc returns.
     */
    private int mNum;
    private String mDesc;

    ComeFromType(int num, String desc) {
        mNum = num;
        mDesc = desc;
    }

    /**
     * Linear scan over values(); any num not matching an entry falls back to COME_FROM_TYPE_LIST
     * rather than null, so callers never see null here. Two entries sharing a num would make the
     * first declared one win.
     */
    public static ComeFromType getPlaybackModeFromInt(int num) {
        for (ComeFromType comeFromType : ComeFromType.values()) {
            if (comeFromType.getNum() == num) {
                return comeFromType;
            }
        }
        return COME_FROM_TYPE_LIST;
    }

    /**
     * Throws NullPointerException when comeFromType is null, since there is no guard before
     * getDesc().
     */
    public static String getFromDesc(ComeFromType comeFromType) {
        return comeFromType.getDesc();
    }

    /**
     * @param comeFromType 进入视频详情页的来源
     * @return true:需要重新获取详情接口数据
     * 以下来源返回false:
     * 频道
     * 全屏列表
     * 相关视频
     * 消息通知
     * 收藏
     */
    public static boolean isNeedreLoadInfo(ComeFromType comeFromType) {
        // A null argument matches none of the five excluded sources, so it returns true. Any new
        // constant added to the enum also returns true unless it is added to this list.
        return comeFromType != COME_FROM_TYPE_LIST
                && comeFromType != COME_FROM_TYPE_LIST_FULL
                && comeFromType != COME_FROM_TYPE_RELATIVEVIDEO
                && comeFromType != COME_FROM_TYPE_NOTICES
                && comeFromType != COME_FROM_TYPE_COLLECT;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getNum() {
        return mNum;
    }
}
