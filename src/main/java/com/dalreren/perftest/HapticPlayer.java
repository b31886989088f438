/*
 * Haptic playback wrapper that holds a HapticEngine but does nothing with it: isSupported always
 * returns false, and every play, stop and setter method has an empty body.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;

@SuppressLint("NotCloseable")
public class HapticPlayer {

    public static boolean isSupported() {
        return false;
    }

    private static final String TAG = "HapticPlayer";

    public HapticEngine engine;

    private HapticPlayer() {
    }

    /**
     * Chains to the private constructor, then stores the engine.
     */
    public HapticPlayer(HapticEngine hapticEngine) {
        this();
        this.engine = hapticEngine;
    }

    public void playPattern(int i, int i2, int i3) {
    }


    public void playWaveform(int i, int i2, int i3, int i4) {
    }

    public void stop() {
    }

    public void setIntensity(int i) {
    }

    public void setDuration(int i) {
    }

    public void setRepeat(int i) {
    }

    public void playEffect(int i) {
    }

    public void playRamp(int i, int i2, int i3) {
    }
}
