package com.dalreren.perftest

/**
 * 预加载信息.
 */
interface PreloadInfo {
  /**
   * 是否有图片.
   */
  @JvmDefault
  fun hasImage(): Boolean

  /**
   * 是否有视频.
   */
  @JvmDefault
  fun hasPlayable(): Boolean

  /**
   * 描述: 可预加载的图片Url.
   */
  @JvmDefault
  fun getCanPreloadImageUrl(): String?

  /**
   * 描述: 可预加载的视频Url.
   */
  @JvmDefault
  fun getCanPreloadPlayUrl(): String?
}
