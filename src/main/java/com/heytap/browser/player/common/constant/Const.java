/*
 * Shared player constants: a log tag, small numeric codes, a request path, timing values and a
 * string-constrained annotation that lists the business id strings. Fields of an interface are
 * implicitly public static final, so each value here is a compile-time constant that is inlined
 * into the code that uses it.
 */
package com.heytap.browser.player.common.constant;

import androidx.annotation.StringDef;

public interface Const {
    String TAG_PLAYER_CORE = "PlayerCore";
    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    /**
     * The binary literal 0b000 equals 0, the same value as CODE_ZERO. CODE_ONE_G, CODE_ONE_H,
     * CODE_ONE_J and CODE_ONE_O all equal CODE_ONE.
     */
    int CODE_ZERO_F = 0b000;
    int CODE_ONE_G = 1;
    int CODE_ONE_H = 1;
    int CODE_SIX = 6;
    String PLAY_URL_PATH = "/resource/interact/playurl302";
    int CODE_ONE_J = 1;
    /**
     * TIMEOUT_MS_LONG is a long and DELAY_MS is an int, and both hold 500. Use the one whose type
     * the target API takes, so no cast is needed.
     */
    long TIMEOUT_MS_LONG = 500L;
    long COUNT_ONE_LONG = 1L;
    int DELAY_MS = 500;

    /**
     * PlayerType and DecodeMode declare no members and carry no IntDef or StringDef, so annotating
     * a value with them restricts nothing.
     */
    @interface PlayerType {
    }

    @interface DecodeMode {
    }

    /**
     * StringDef lets Android lint flag a String annotated with PlayerBusinessIdType whose value is
     * not one of the listed constants. The check runs only in lint, not at run time.
     */
    @StringDef({
            PlayerBusinessIdType.BUS_NOT_SET,
            PlayerBusinessIdType.BUS_SH, PlayerBusinessIdType.BUS_MG, PlayerBusinessIdType.BUS_FS,
            PlayerBusinessIdType.BUS_LETV, PlayerBusinessIdType.BUS_YST,PlayerBusinessIdType.BUS_LIVE_ROOM_MG,
            PlayerBusinessIdType.BUS_SHORT_VIDEO,PlayerBusinessIdType.BUS_CHANNEL_LETV,
            PlayerBusinessIdType.BUS_CHANNEL_SH,PlayerBusinessIdType.BUS_CHANNEL_MG,
            PlayerBusinessIdType.BUS_CHANNEL_FS,PlayerBusinessIdType.BUS_CHANNEL_YST, PlayerBusinessIdType.BUS_CHANNEL_SHORT_VIDEO,
            PlayerBusinessIdType.BUS_SH_HOME,PlayerBusinessIdType.BUS_LIVE_ROOM_DOUYIN,PlayerBusinessIdType.BUS_DRAMA_CARD_DOUYIN,
            PlayerBusinessIdType.BUS_SHORT_VIDEO_ADS,PlayerBusinessIdType.BUS_COVER_PREVIEW,PlayerBusinessIdType.BUS_CHANNEL_LETV,
            PlayerBusinessIdType.BUS_LOCAL_VIDEO_LIST,PlayerBusinessIdType.BUS_LOCAL_VIDEO_DETAIL,
            PlayerBusinessIdType.BUS_SMALL_VIDEO,PlayerBusinessIdType.BUS_SMALL_VIDEO_ADS,
            PlayerBusinessIdType.BUS_THEATER_COVER_PLAY,
            PlayerBusinessIdType.BUS_SHORT_DRAMA,PlayerBusinessIdType.BUS_SHORT_DRAMA_DETAIL,
            PlayerBusinessIdType.BUS_SHORT_DRAMA_FEED,
            PlayerBusinessIdType.BUS_AUDIO_BOOK,PlayerBusinessIdType.BUS_AUDIO_DRAMA
    })
    @interface PlayerBusinessIdType{
        // Code compares these exact strings. Some values keep the bus_ prefix and some do not,
        // such as theater_cover_play and short_drama. BUS_COVER_PREVIEW and the two audio ids
        // carry bus_channel_ although their names do not, so derive nothing from a constant's
        // name.
        String BUS_NOT_SET = "";
        String BUS_SH = "bus_sh";
        String BUS_MG = "bus_mg";
        String BUS_FS = "bus_fs";
        String BUS_LETV = "bus_letv";
        String BUS_YST = "bus_yst";
        String BUS_LIVE_ROOM_MG = "bus_live_room_mg";
        String BUS_SHORT_VIDEO = "bus_short_video";
        String BUS_CHANNEL_LETV = "bus_channel_letv";
        String BUS_CHANNEL_SH = "bus_channel_sh";
        String BUS_CHANNEL_MG = "bus_channel_mg";
        String BUS_CHANNEL_FS = "bus_channel_fs";
        String BUS_CHANNEL_YST = "bus_channel_yst";
        String BUS_CHANNEL_SHORT_VIDEO = "bus_channel_short_video";
        String BUS_SH_HOME = "bus_sh_home";
        String BUS_LIVE_ROOM_DOUYIN = "bus_live_room_douyin";
        String BUS_DRAMA_CARD_DOUYIN = "bus_drama_card_douyin";
        String BUS_SHORT_VIDEO_ADS = "bus_short_video_ads";
        String BUS_COVER_PREVIEW ="bus_channel_cover_preview";
        String BUS_LOCAL_VIDEO_LIST = "bus_local_video_list";
        String BUS_LOCAL_VIDEO_DETAIL = "bus_local_video_detail";
        String BUS_SMALL_VIDEO = "bus_small_video";
        String BUS_SMALL_VIDEO_ADS = "bus_small_video_ads";
        String BUS_THEATER_COVER_PLAY = "theater_cover_play";
        String BUS_SHORT_DRAMA = "short_drama";
        String BUS_SHORT_DRAMA_DETAIL = "short_drama_detail";
        String BUS_SHORT_DRAMA_FEED = "short_drama_feed";
        String BUS_AUDIO_BOOK = "bus_channel_audio_book";
        String BUS_AUDIO_DRAMA = "bus_channel_audio_drama";
    }

    boolean FLAG_N = false;
    int CODE_ONE_O = 1;
}
