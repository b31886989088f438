/*
 * A playback control view for video adverts. getControlView caches the advert layout and the
 * fullscreen button, and forwards button clicks to btnFullscreenClickListener. The advert layout
 * can be hidden either with its space collapsed or with its space kept. The fullscreen state lives
 * only in the button's selected flag. Every method here does nothing until getControlView has
 * found the matching view.
 */
package com.heytap.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.heytap.browser.player.ui.PlaybackControlView

class VideoAdvertPlaybackControlView : PlaybackControlView {

    private var advertView: View? = null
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
            advertView = view.findViewById(R.id.layout_advert)
            fullscreenButton = view.findViewById<ImageView>(R.id.iv_fullscreen)?.also {
                it.setOnClickListener {
                    btnFullscreenClickListener?.onClick(it)
                }
            }
        }
    }

    override fun getExtraView(): View? {
        return super.getExtraView()?.also {

        }
    }

    fun hideAdvert() {
        // GONE removes the advert from layout, so neighbouring views can take its space.
        advertView?.visibility = View.GONE
    }

    fun makeAdvertInvisible() {
        // INVISIBLE hides the advert but keeps its space, so the surrounding layout does not
        // shift.
        advertView?.visibility = View.INVISIBLE
    }

    /**
     * Returns false when iv_fullscreen was not found or not yet inflated.
     */
    fun isFullscreen() = fullscreenButton?.isSelected ?: false

    fun setFullscreen(full: Boolean) {
        fullscreenButton?.isSelected = full
    }
}
