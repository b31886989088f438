package com.heytap.browser.player.kit.constants

import androidx.annotation.IntDef

/**
 * 播放器常量。
 */
object PlayerConst {
    /** 不创建画面 */
    const val SURFACE_TYPE_NONE = 0

    /** SurfaceView */
    const val SURFACE_TYPE_SURFACE_VIEW = 1

    /** TextureView */
    const val SURFACE_TYPE_TEXTURE_VIEW = 2

    /** HeytapTextureRenderView */
    const val SURFACE_TYPE_RENDER_VIEW = 3

    /** 直接使用内容布局 */
    const val SURFACE_TYPE_CONTENT_LAYOUT = 4

    /** 画面类型，取值与 PlayerView 创建画面时的判断一致 */
    @IntDef(
        SURFACE_TYPE_NONE,
        SURFACE_TYPE_SURFACE_VIEW,
        SURFACE_TYPE_TEXTURE_VIEW,
        SURFACE_TYPE_RENDER_VIEW,
        SURFACE_TYPE_CONTENT_LAYOUT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class SurfaceType
}
