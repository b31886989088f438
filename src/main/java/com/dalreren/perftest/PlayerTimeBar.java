package com.dalreren.perftest;

/**
 * A player's time bar: the duration, position and buffered position it shows, and its colours,
 * sizes and feel.
 */
public interface PlayerTimeBar {

    long getDuration();

    void setDuration(long duration);

    void setPosition(long position);

    void setBufferedPosition(long bufferedPosition);

    void setPlayerControllerBarStyle(int backgroundColor, int progressColor, int thumbColor, float defaultRadius,
            float progressRadius);

    void setPlayerControllerBarBackgroundColor(int color);

    void setPlayerControllerBarBufferedPositionColor(int color);

    void setPlayerControllerBarPositionColor(int color);

    void setPlayerControllerBarThumbColor(int color);

    void setPlayerControllerBarDefaultHeight(int height);

    void setPlayerControllerBarProgressHeight(int height);

    void setPlayerControllerBarDefaultRadius(float radius);

    void setPlayerControllerBarProgressRadius(float radius);

    void setPlayerTimeBarBackgroundColor(int color);

    void setPlayerTimeBarProgressColor(int color);

    /** Whether dragging the bar vibrates. */
    void setPlayerTimberVibrate(boolean vibrate);
}
