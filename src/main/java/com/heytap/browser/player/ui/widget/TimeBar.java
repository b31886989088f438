package com.heytap.browser.player.ui.widget;

import androidx.annotation.Nullable;

/**
 * 进度栏
 */
public interface TimeBar {

    /**
     * Listener for changes to the time bar.
     */
    interface TimeBarListener {

        /**
         * Called when the user starts moving the scrubber.
         * 用户开始进度更新时执行函数
         *
         * @param timeBar The time bar.
         * @param position The position of the scrubber.
         */
        void onScrubStart(TimeBar timeBar, long position);

        /**
         * Called when the user moves the scrubber.
         * 用户移动进度时执行的函数
         *
         * @param timeBar The time bar.
         * @param position The position of the scrubber.
         */
        void onScrubMove(TimeBar timeBar, long position);

        /**
         * Called when the user stops moving the scrubber.
         * 用户停止移动进度条时执行函数
         *
         * @param timeBar The time bar.
         * @param position The position of the scrubber.
         * @param canceled Whether the scrub was canceled.
         */
        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }

    /**
     * Adds a {@link TimeBarListener}.
     * 设置进度栏改变的监听器
     *
     * @param listener The listener.
     */
    void addListener(TimeBarListener listener);

    /**
     * Removes a {@link TimeBarListener}.
     * 移除监听器
     *
     * @param listener The listener.
     */
    void removeListener(TimeBarListener listener);

    /**
     * Sets the duration of the time bar.
     * 设置进度条的时间
     *
     * @param duration The duration.
     */
    void setDuration(long duration);

    /**
     * Gets the duration of the time bar.
     * 获取进度栏的时间
     *
     * @return The duration.
     */
    long getDuration();

    /**
     * Sets the position of the time bar.
     *  设置进度位置
     * @param position The position of the scrubber.
     */
    void setPosition(long position);

    /**
     * Sets the position until which buffering has progressed.
     * 设置缓冲进度的位置
     * @param bufferedPosition The position the buffering has progressed.
     */
    void setBufferedPosition(long bufferedPosition);

    /**
     * Sets the position increment of the time bar when using a key to scrub forwards or backwards.
     *
     * @param time The time increment.
     */
    void setKeyTimeIncrement(long time);

    /**
     * Sets the number of key presses that are required to cover the full range of the time bar when
     * using a key to scrub forwards or backwards.
     *
     * @param count The number of key presses to cover the full range of the time bar.
     */
    void setKeyCountIncrement(int count);

    /**
     * Sets the ad break positions to display, and whether each ad has been played.
     * 设置展示的广告时间的位置，以及每个广告是否已播放
     * @param adGroupTimesMs The times of ad groups.
     * @param playedAdGroups Whether each ad has been played.
     * @param adGroupCount The number of ad groups.
     */
    void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups, int adGroupCount);

    /**
     * Sets whether the time bar is enabled.
     * 设置进度条是否可用
     * @param enabled Whether the time bar is enabled.
     */
    void setEnabled(boolean enabled);
}
