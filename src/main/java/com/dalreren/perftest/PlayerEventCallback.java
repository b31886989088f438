/*
 * Callback contract for a media player's events. It covers play, pause, resume, seek, stop, reset
 * and release; muting, video size and playback state; and per-round completion and final
 * completion. It also covers progress, source loading and preparation, player preparation and
 * buffering, plus generic event data and custom events carrying extra arguments.
 */
package com.dalreren.perftest;

import androidx.annotation.Nullable;

public interface PlayerEventCallback {

  /**
   * Generic event hook with an integer id, where both the URL and the extra payload may be null.
   */
  void onEventData(int eventId, @Nullable String url, @Nullable Object extra);

  /**
   * 播放回调
   */
  void onPlay();

  /**
   * 暂停.
   */
  void onPause();

  /**
   * 继续
   */
  void onResume();

  /**
   * Seekto去指定位
   */
  void onSeekTo(long position);

  /**
   * 停止
   */
  void onStop();

  /**
   * 播放器复位.
   */
  void onReset();

  /**
   * 释放播放器.
   */
  void onRelease();

  /**
   * 设置静音.
   */
  void setMuted(boolean isMute);

  /**
   * 播放过程中，调整视频大小时的回调.
   */
  void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
      float pixelWidthHeightRatio);

  /**
   * 各自播放器状态的变化回调.
   */
  void onPlaybackStateChanged(int playbackState);

  /**
   * 播放一轮时的完成回调.
   */
  void onComplete();

  /**
   * 最终完成的回调.
   */
  void onFinish();

  /**
   * 自定义事件的回调.
   *
   * @param what 自定义事件的id
   * @param objects 自定义事件携带的参数
   */
  void onCustomEvent(int what, Object... objects);

  /**
   * 播放进度回调.
   */
  void onProgressUpdate(long position);

  /**
   * 数据源加载开始地回调.
   */
  void onLoadStart();

  /**
   * 数据源加载完成时的回调.
   */
  void onSourceLoaded(@Nullable Playable sourcePlayable, @Nullable String path);

  /**
   * prepare好之后的回调.
   */
  void onSourcePrepared(@Nullable Playable sourcePlayable, @Nullable String path);

  /**
   * 各自播放器prepare完毕的回调.
   */
  void onPrepared();

  /**
   * 缓冲开始时的回调.
   */
  void onBufferStart();

  /**
   * 缓冲结束时的回调.
   */
  void onBufferEnd();

}
