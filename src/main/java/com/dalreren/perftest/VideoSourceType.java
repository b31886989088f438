package com.dalreren.perftest;

/**
 * Maps numeric source type codes to string keys and groups them for type checks.
 */
public final class VideoSourceType {
    public static final String SINGLE_VIDEO_KEY = "singleVideo";

    public static final String ALL_CHANNEL_KEY = "allChannel";

    public static final String EPISODE_VIDEO_KEY = "episodeVideo";

    public static final String CHANNEL_INDEX_KEY = "channelIndex";

    /**
     * 周边视频
     */
    public static final String SURROUNDING_VIDEO_KEY = "surroundingVideo";

    public static final String VIDEO_CHANNEL_KEY = "videoChannel";

    public static final String VIDEO_FILTER_KEY = "videoFilter";

    /**
     * 排行榜
     */
    public static final String RANKING_KEY = "ranking";

    public static final String DEEPLINK_KEY = "deeplink";

    public static final String QUICK_APP_KEY = "quickApp";

    public static final String LIVE_VIDEO_KEY = "liveVideo";

    // 长视频
    public static final String LONG_VIDEO_KEY = "longVideo";

    public static final String ALBUM_KEY = "album";

    public static final String H5_KEY = "h5";

    public static final String FILM_LISTS_KEY = "filmLists";

    public static final String OTHER_KEY = "other";

    /**
     * 影单合集ID
     */
    public static final String FILM_LISTS_ID = "1010";

    // 长视频
    public static final int LONG_VIDEO_TYPE = 1;

    public static final int ALBUM_TYPE = 4;

    public static final int TYPE_CODE_5 = 5;

    public static final int TYPE_CODE_6 = 6;

    public static final int QUICK_APP_TYPE = 1003;

    public static final int H5_TYPE = 12;

    public static final int CHANNEL_INDEX_TYPE = 17;

    public static final int LIVE_VIDEO_TYPE = 27;

    public static final int ALL_CHANNEL_TYPE = 84;

    /**
     * 短视频单视频
     */
    public static final int SINGLE_VIDEO_TYPE = 95;

    /**
     * 短视频详情专辑
     */
    public static final int EPISODE_VIDEO_TYPE = 96;

    public static final int SURROUNDING_VIDEO_TYPE = 98;

    /**
     * 短视频详情页频道播放
     */
    public static final int VIDEO_CHANNEL_TYPE = 102;

    /**
     * 短视频频道详情筛选
     */
    public static final int VIDEO_FILTER_TYPE = 109;

    public static final int TYPE_CODE_110 = 110;

    public static final int TYPE_CODE_120 = 120;

    public static final int RANKING_TYPE = 1001;

    public static final int TYPE_CODE_1002 = 1002;

    public static final int FILM_LISTS_TYPE = 1010;

    /**
     * String form of RANKING_TYPE.
     */
    public static final String RANKING_ID = "1001";

    public static final int DEEPLINK_TYPE = 10000;

    public static final int LONG_VIDEO_ALT_TYPE = 10004;

    /**
     * 是否是特定类型长视频类型
     *
     * @param sourceType sourceType
     * @return true or false
     */
    public static boolean isSpecialType(int sourceType) {
        // True only for filter, channel, channel index, ranking and H5 codes.
        if (VideoSourceType.VIDEO_FILTER_TYPE == sourceType
                || VideoSourceType.VIDEO_CHANNEL_TYPE == sourceType
                || VideoSourceType.CHANNEL_INDEX_TYPE == sourceType
                || VideoSourceType.RANKING_TYPE == sourceType
                || VideoSourceType.H5_TYPE == sourceType) {
            return true;
        }
        return false;
    }

    /**
     * 查看本地 sourceType 是否为 短视频类型
     */
    public static boolean isShortVideo(int sourceType) {
        // Counts LONG_VIDEO_TYPE (1) and SURROUNDING_VIDEO_TYPE (98) as short video here.
        // toTypeName instead maps both to the long video key.
        if (VideoSourceType.LONG_VIDEO_TYPE == sourceType
                || VideoSourceType.SINGLE_VIDEO_TYPE == sourceType
                || VideoSourceType.EPISODE_VIDEO_TYPE == sourceType
                || VideoSourceType.SURROUNDING_VIDEO_TYPE == sourceType) {
            return true;
        }
        return false;
    }

    /**
     * 将 sourceType 转换为类型名
     *
     * @param sourceType sourceType
     * @return key
     */
    public static String toTypeName(int sourceType) {
        String typeKey;
        // Codes 1, 98 and 10004 share the long video key. Unlisted codes, such as 5, 6, 110, 120
        // and 1002, map to "other".
        switch (sourceType) {
            case LONG_VIDEO_TYPE:
            case SURROUNDING_VIDEO_TYPE:
            case LONG_VIDEO_ALT_TYPE:
                typeKey = VideoSourceType.LONG_VIDEO_KEY;
                break;
            case ALBUM_TYPE:
                typeKey = VideoSourceType.ALBUM_KEY;
                break;
            case SINGLE_VIDEO_TYPE:
                typeKey = VideoSourceType.SINGLE_VIDEO_KEY;
                break;
            case EPISODE_VIDEO_TYPE:
                typeKey = VideoSourceType.EPISODE_VIDEO_KEY;
                break;
            case QUICK_APP_TYPE:
                typeKey = VideoSourceType.QUICK_APP_KEY;
                break;
            case VIDEO_CHANNEL_TYPE:
                typeKey = VideoSourceType.VIDEO_CHANNEL_KEY;
                break;
            case CHANNEL_INDEX_TYPE:
                typeKey = VideoSourceType.CHANNEL_INDEX_KEY;
                break;
            case VIDEO_FILTER_TYPE:
                typeKey = VideoSourceType.VIDEO_FILTER_KEY;
                break;
            case H5_TYPE:
                typeKey = VideoSourceType.H5_KEY;
                break;
            case LIVE_VIDEO_TYPE:
                typeKey = VideoSourceType.LIVE_VIDEO_KEY;
                break;
            case ALL_CHANNEL_TYPE:
                typeKey = VideoSourceType.ALL_CHANNEL_KEY;
                break;
            case RANKING_TYPE:
                typeKey = VideoSourceType.RANKING_KEY;
                break;
            case FILM_LISTS_TYPE:
                typeKey = VideoSourceType.FILM_LISTS_KEY;
                break;
            case DEEPLINK_TYPE:
                typeKey = VideoSourceType.DEEPLINK_KEY;
                break;
            default:
                typeKey = VideoSourceType.OTHER_KEY;
                break;
        }
        return typeKey;
    }
}
