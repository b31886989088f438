package com.color.inner.media;

import android.media.AudioManager;

/**
 * Stand-in for the phone maker's system-framework wrapper over AudioManager's internal ringer-mode
 * calls (present only on its own ROM). Here the public AudioManager ringer mode is read and set.
 */
public class AudioManagerWrapper {
    private AudioManagerWrapper() {}

    public static void setRingerModeInternal(AudioManager audioManager, int ringerMode) {
        audioManager.setRingerMode(ringerMode);
    }

    public static int getRingerModeInternal(AudioManager audioManager) {
        return audioManager.getRingerMode();
    }
}
