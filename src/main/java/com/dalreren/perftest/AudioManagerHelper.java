/*
 * Static helpers that forward ringer-mode reads and writes to AudioManagerWrapper and return fixed
 * values for a stream type and a volume-change broadcast action.
 */
package com.dalreren.perftest;

import android.media.AudioManager;

import com.color.inner.media.AudioManagerWrapper;

public class AudioManagerHelper {
    public static void setRingerMode(AudioManager audioManager, int ringerModeQuiet) {
        AudioManagerWrapper.setRingerModeInternal(audioManager, ringerModeQuiet);
    }

    public static Object getRingerMode(AudioManager audioManager) {
        return AudioManagerWrapper.getRingerModeInternal(audioManager);
    }

    /**
     * The int is autoboxed to Integer, so callers must cast the returned Object.
     */
    public static Object getStreamTypeValue() {
        return 7;
    }

    public static Object getVolumeChangedAction() {
        return "android.media.VOLUME_CHANGED_ACTION";
    }
}
