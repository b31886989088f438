package com.dalreren.perftest

/**
 * 预加载信息.
 */
interface PreloadInfo {
  /**
   * 是否有图片.
   */
  fun hasImage(): Boolean

  /**
   * 是否有视频.
   */
  fun hasPlayable(): Boolean

  /**
   * 描述: 可预加载的图片Url.
   */
  fun getCanPreloadImageUrl(): String?

  /**
   * 描述: 可预加载的视频Url.
   */
  fun getCanPreloadPlayUrl(): String?
}
