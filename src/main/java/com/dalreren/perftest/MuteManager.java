/*
 * Keeps a mute flag per player key and applies it as player volume. One eager instance holds a map
 * seeded with defaults. `setMute` sets volume 0 or 1 on the matching player and records the flag;
 * a call for any key in one fixed group updates the whole group together. `isMuted` only reads the
 * map, and `isSilentMode` asks the device ringer separately.
 */
package com.dalreren.perftest;

import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.player.PlayerStore;

import java.util.HashMap;
import java.util.Map;

public class MuteManager {

    private static final MuteManager INSTANCE = new MuteManager();
    private final Map<String, Boolean> muteStates = new HashMap<>();


    private MuteManager() {
        initDefaults();
    }

    /**
     * Volume 0 mutes and 1 restores full volume; a key not yet in the map gains an entry here.
     */
    private void applyMute(String key, boolean isMuted) {
        playerFor(key).setVolume(key, isMuted ? 0f : 1f);
        muteStates.put(key, isMuted);
    }

    private PlayerController2 playerFor(String key) {
        // Only the cover-preview key uses the theater strategy's player; every other key, known or
        // not, gets the common one.
        if ("bus_channel_cover_preview".equals(key)) {
            return PlayerStore.getTheaterStrategy().getPlayer();
        }
        return PlayerStore.getCommonStrategy().getPlayer();
    }

    private void initDefaults() {
        muteStates.put("bus_short_video", false);
        muteStates.put("bus_small_video", false);
        muteStates.put("bus_small_video_ads", false);
        muteStates.put("bus_short_video_ads", false);
        muteStates.put("bus_channel_mg", false);
        muteStates.put("bus_channel_fs", false);
        muteStates.put("bus_channel_sh", false);
        muteStates.put("bus_channel_letv", false);
        muteStates.put("bus_channel_yst", false);
        muteStates.put("VideoAds", false);
        muteStates.put("bus_channel_short_video", false);
        muteStates.put("short_drama", false);
        // The cover-preview key is the only one seeded as muted; seeding writes the map only and
        // sets no player volume.
        muteStates.put("bus_channel_cover_preview", true);
    }

    public boolean isMuted(String playerName) {
        // Null and unknown names read as not muted.
        return playerName != null && muteStates.containsKey(playerName)
                && Boolean.TRUE.equals(muteStates.get(playerName));
    }

    public void setMute(String playerName, boolean isMuted) {
        ShortDramaLogger.e("MuteManager",()-> muteLogMessage(playerName, isMuted));

        // Any one of these twelve keys applies the flag to all twelve: setMute("short_drama",
        // true) silences and records every one of them, while keys such as "VideoAds" stay as they
        // were.
        if ("bus_short_video".equals(playerName)
                || "bus_small_video".equals(playerName)
                || "bus_short_video_ads".equals(playerName)
                || "bus_channel_mg".equals(playerName)
                || "bus_channel_fs".equals(playerName)
                || "bus_channel_sh".equals(playerName)
                || "bus_live_room_douyin".equals(playerName)
                || "bus_channel_letv".equals(playerName)
                || "bus_channel_yst".equals(playerName)
                || "VideoBackPatchAds".equals(playerName)
                || "bus_channel_short_video".equals(playerName)
                || "short_drama".equals(playerName)
        ) {
            applyMute("bus_short_video", isMuted);
            applyMute("bus_small_video", isMuted);
            applyMute("bus_short_video_ads", isMuted);
            applyMute("bus_channel_mg", isMuted);
            applyMute("bus_channel_fs", isMuted);
            applyMute("bus_channel_sh", isMuted);
            applyMute("bus_live_room_douyin", isMuted);
            applyMute("bus_channel_letv", isMuted);
            applyMute("bus_channel_yst", isMuted);
            applyMute("VideoBackPatchAds", isMuted);
            applyMute("bus_channel_short_video", isMuted);
            applyMute("short_drama", isMuted);
        } else {
            // A key outside the group changes on its own.
            applyMute(playerName, isMuted);
        }
    }

    public static MuteManager getInstance() {
        return INSTANCE;
    }

    public void muteShortVideo() {
        // `isDefaultMuted` returns false, so this always unmutes the whole group.
        setMute("bus_short_video", isDefaultMuted());
    }

    /**
     * True when the device's ringer is set to silent; feeds then play muted whatever their own
     * setting says.
     */
    public boolean isSilentMode() {
        // A missing context or audio service gives false rather than an exception.
        android.content.Context context = AppContextHolder.getContext();
        android.media.AudioManager audioManager = context == null ? null : (android.media.AudioManager)
                context.getSystemService(android.content.Context.AUDIO_SERVICE);
        return audioManager != null
                && audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_SILENT;
    }

    public boolean isDefaultMuted() {
        return false;
    }

    private static String muteLogMessage(String playerName, boolean isMuted) {
        return "set mute " + playerName + "," + (isMuted);
    }
}
