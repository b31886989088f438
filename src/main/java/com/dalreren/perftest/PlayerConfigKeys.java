/*
 * Names the string keys under which player and per-business playback settings are stored and
 * looked up, one public static field per setting.
 */
package com.dalreren.perftest;

/**
 * The fields are not final, so any code can reassign a key name, and every later lookup through
 * the field then uses the new name.
 */
public class PlayerConfigKeys {
    public static String businessKey = "key_business";
    public static String speedKey = "key_speed";
    public static String repeatModeKey = "key_repeat_mode";
    public static String volumeKey = "key_volume";
    public static String remoteKey = "key_remote";
    public static String decoderModeKey = "key_decoder_mode";
    public static String playerTypeKey = "key_player_type";

    /**
     * 同一个业务，最多同时开启多少个player
     */
    public static String maxBizPlayerSizeKey = "key_max_biz_player_size";

    public static String surfaceTypeKey = "key_surface_type";
    public static String resolutionKey = "key_resolution";
    public static String multiInstanceKey = "key_player_multi_instance";
    public static String ouidKey = "key_ouid";
    /**
     * These two names lack the key_ prefix shared by the rest; the stored key is exactly the
     * camel-case string.
     */
    public static String playbackBufferMsKey = "playbackBufferMs";
    public static String highPerformanceKey = "highPerformanceEnable";
    public static String pauseOnHeadphonesDisconnectKey = "key_pause_on_headphones_disconnect";
    public static String pauseOnAudioFocusLossKey = "key_pause_on_loss_audio_focus";
    /** Whether the player config is applied, the statistics extra and the render mode. */
    public static String ENABLE_KEY = "key_enable";
    /**
     * The upper-case names here and below follow a different naming style from the camel-case
     * fields above but are declared the same way, as plain mutable key strings.
     */
    public static String EXTRA_KEY = "key_extra";
    public static String RENDER_MODE_KEY = "key_render_mode";
    public static String muteKey = "key_mute";
    public static String autoPlayKey = "key_auto_play";
    /** Volumes, load control and network / buffer tuning the per-business settings carry. */
    public static String LEFT_VOLUME = "key_left_volume";
    public static String RIGHT_VOLUME = "key_right_volume";
    public static String LOAD_CONTROL_PARAM = "key_load_control_param";
    public static String CONNECTION_TIMEOUT_MS = "key_connection_timeout_ms";
    public static String NETWORK_PHYSICS_QUALITY = "key_network_physics_quality";
    public static String NETWORK_PHYSICS_BUFF_SIZE = "key_network_physics_buff_size";
    public static String CUSTOM_BUFFER_AUDIO_WATER = "key_custom_buffer_audio_water";
    public static String CUSTOM_BUFFER_AUDIO_WATER_UNRANK = "key_custom_buffer_audio_water_unrank";
    public static String DEMUXER_THREAD_PRIORITY_BUFFER = "key_demuxer_thread_priority_buffer";
    public static String DEMUXER_THREAD_PRIORITY_BUFFER_PARAM = "key_demuxer_thread_priority_buffer_param";
    /** The app info handed to the player, whether per-business player config applies, the decoder type. */
    public static String APP_INFO = "key_app_info";
    public static String ENABLE_PLAYER_CONFIG = "key_enable_player_config";
    public static String DECODER_TYPE = "key_decoder_type";
}
