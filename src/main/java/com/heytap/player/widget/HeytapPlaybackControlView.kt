/*
 * A playback control view with a fullscreen button and a padded title area. getControlView caches
 * the title layout and the fullscreen button, and forwards button clicks to
 * btnFullscreenClickListener. The fullscreen state lives only in the button's selected flag.
 * isFullscreen reads that flag and setFullscreen writes it. Those two methods and applyPadding do
 * nothing until getControlView has run.
 */
package com.heytap.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.heytap.browser.player.ui.PlaybackControlView
import com.heytap.common.utils.getDp

class HeytapPlaybackControlView : PlaybackControlView {

    private var paddedView: View? = null
    private var fullscreenButton: ImageView? = null

    /**
     * This is read on each click, so it can be set after inflation.
     */
    var btnFullscreenClickListener: OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getControlView(): View? {
        return super.getControlView()?.also { view ->
            paddedView = view.findViewById(R.id.layout_title)
            fullscreenButton = view.findViewById<ImageView>(R.id.iv_fullscreen)?.also {
                it.setOnClickListener {
                    btnFullscreenClickListener?.onClick(it)
                }
            }
        }
    }

    fun applyPadding() {
        // For example, if the three dimensions were 40, 8 and 30 px, the left padding would be 40
        // + 8 - 30 = 18 px.
        val width = (context.resources.getDimensionPixelSize(R.dimen.dp_40) + context.resources.getDimensionPixelSize(R.dimen.dp_8) - context.resources.getDimensionPixelSize(R.dimen.dp_30)).toInt()
        val height = 0
        // This replaces the padding on all four sides. Top and right become 0 and bottom becomes
        // getDp(7).
        paddedView?.setPadding(width, height, 0, getDp(7))
    }

    override fun getExtraView(): View? {
        return super.getExtraView()?.also {

        }
    }

    /**
     * Returns false when the button was not found or the control view has not been inflated yet.
     */
    fun isFullscreen() = fullscreenButton?.isSelected ?: false

    fun setFullscreen(full: Boolean) {
        fullscreenButton?.isSelected = full
    }

    /**
     * Empty body.
     */
    fun onLayoutChanged() {}

}
