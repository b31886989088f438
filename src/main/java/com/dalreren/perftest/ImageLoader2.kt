package com.dalreren.perftest

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.heytap.common.image.widget.DrawableView

object ImageLoader2 {
    @JvmField
    val instance: ImageLoader2 = this

    /**
     * 重设置 DrawableView 属性
     */
    private fun resetView(view: DrawableView) {
        // A reused view may keep values from an earlier bind; bindImage sets them again only for
        // webp or gif URLs.
        view.setStaticImgUrl(null)
        view.setDynamicWebp(false)
    }

    /**
     * 绑定图片，终极方法
     *
     * @param view       DrawableView 实例
     * @param url        需要显示的图片 Url
     * @param staticUrl  静态图片 Url
     * @param options    图片属性配置
     */
    fun bindImage(
        view: DrawableView?,
        url: String?,
        staticUrl: String?,
        options: DrawableViewOption?
    ) {
        // A null view makes the call a no-op.
        if (view == null) return

        // An empty URL clears the view and skips options and reset.
        if (url.isNullOrEmpty()) {
            view.clear()
            return
        }
        // 重置
        resetView(view)

        // 配置 options
        if (options != null) {
            view.setDecodeFormat(options.format)
            options.scaleType?.let { view.setRequestScaleType(it) }
        }

        // The webp and gif checks are independent, so a URL matching both gets both settings.
        if (ImageUrlHelper.isWebp(url)) {
            view.setDynamicWebp(true)
            view.setStaticImgUrl(staticUrl)
        }

        if (ImageUrlHelper.isGif(url)) {
            // Gifs cache the original data on disk and bypass the memory cache.
            view.setDiskCacheStrategy(DiskCacheStrategy.DATA)
            view.setSkipMemory(true)
            view.setStaticImgUrl(staticUrl)
        }

        // 设置淡入淡出效果
        view.setWithCrossFadeEnable(true)
        // The URL is set last, after every option is applied.
        view.setImageUrl(url)
    }

    /**
     * 绑定图片，终极方法
     *
     * @param view       DrawableView 实例
     * @param url        需要显示的图片 Url
     * @param options    图片属性配置
     */
    fun bindImageSimple(
        view: DrawableView?,
        url: String?,
        options: DrawableViewOption? = null
    ) {
        // Never passes a static URL.
        bindImage(view, url, null, options = options)
    }

    /**
     * The names callers use for [bindImageSimple]: binds [url] to [imageView] with [config].
     */
    fun load(imageView: DrawableView?, url: String?, config: DrawableViewOption? = null) =
        bindImageSimple(imageView, url, config)

    fun loadImage(imageView: DrawableView?, url: String?, config: DrawableViewOption? = null) =
        bindImageSimple(imageView, url, config)

    fun loadImageWithOptions(imageView: DrawableView?, url: String?, config: DrawableViewOption?) =
        bindImageSimple(imageView, url, config)

    fun showImage(imageView: DrawableView?, url: String?) = bindImageSimple(imageView, url)
}
