/*
 * A bottom banner for a detail page. It shows an image loaded with Glide and, when tapped, opens
 * the stored jump link and reports the click. setData stores the link and starts the image load,
 * and the click handlers use whatever link is stored at tap time. The listener is held only
 * through a WeakReference, so the caller must keep its own strong reference or callbacks stop
 * silently.
 */
package com.heytap.yoli.shortDrama.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalreren.perftest.ClickUtils
import com.dalreren.perftest.navigate
import com.dalreren.perftest.openH5Detail
import com.melvalor.drama.home.databinding.DetailBottomBannerLayoutBinding
import java.lang.ref.WeakReference

class DetailBottomBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: DetailBottomBannerLayoutBinding? = null
    private var listenerRef: WeakReference<DetailBottomBannerListener>? = null
    private var jumpUrl: String? = null
    init {
        binding = DetailBottomBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.bannerView?.setOnClickListener {
            // Taps flagged by ClickUtils.isFastClick(500L) are dropped before any navigation.
            if (ClickUtils.isFastClick(500L)) {
                return@setOnClickListener
            }
            // With no stored link, a tap does nothing and the listener is not told.
            jumpUrl?.let {
                // Links starting with http, which includes https, open as H5 pages; anything else
                // goes through navigate.
                if (it.startsWith("http")) {
                    openH5Detail(it, context)
                } else {
                    navigate(it, context)
                }
                val listener = listenerRef?.get()
                listener?.onBannerClick(it)
            }
        }
        binding?.bannerClose?.setOnClickListener {
            if (ClickUtils.isFastClick(500L)) {
                return@setOnClickListener
            }
            val listener = listenerRef?.get()
            // The view does not hide itself; closing is left to the listener.
            listener?.onCloseClick()
        }
    }

    /**
     * @param imageUrl 资源
     * @param jumpUrl 跳转链接
     */
    fun setData(imageUrl: String?, jumpUrl: String?) {
        // Stored before the Activity check, so the link works even when the image load is skipped.
        this.jumpUrl = jumpUrl
        binding?.bannerView.let {
            if (it != null) {
                // Activity 已结束或已销毁时不加载图片
                val context = getContext()
                // Skips loading into a finishing or destroyed Activity.
                if (context is Activity) {
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                }
                Glide.with(context)
                    .load(imageUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // binding is read again when the image arrives. onBannerLoaded fires
                            // only on success; there is no failure callback.
                            binding?.bannerView?.setImageDrawable(resource)
                            listenerRef?.get()?.onBannerLoaded()
                        }

                    })
            }
        }

    }

    fun setDetailBottomBannerListener(listener: DetailBottomBannerListener) {
        listenerRef = WeakReference<DetailBottomBannerListener>(listener)
    }

    interface DetailBottomBannerListener {
        /**
         * Empty defaults let implementers override only the callbacks they need.
         */
        fun onBannerLoaded() {}
        fun onBannerClick(jumpUrl: String) {}
        fun onCloseClick() {}
    }

}
