package com.dalreren.perftest;

import android.util.Log;

/**
 * What parsing an animation file gathers about the whole animation: the warnings met on the way (logged),
 * whether any stroke is dashed, and the frames it runs over (a keyframe's progress is its frame's place
 * in them).
 */
public class LottieComposition {
    private boolean hasDashPattern;
    private float startFrame;
    private float endFrame;

    /** The animation's first and last frame ("ip" and "op" of the file). */
    public void setFrames(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    public void addWarning(String warning) {
        Log.w("LottieComposition", warning);
    }

    public void setHasDashPattern(boolean hasDashPattern) {
        this.hasDashPattern = hasDashPattern;
    }
}
