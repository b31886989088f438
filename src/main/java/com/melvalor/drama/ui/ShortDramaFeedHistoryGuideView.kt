/*
 * A card view that inflates its layout into itself, caches each child view in a non-null field
 * during init, and offers setters for cover, title, state text, colors and click listeners.
 * dismiss fades the card out and then removes it from its parent.
 */
package com.melvalor.drama.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.common.image.widget.DrawableView
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.melvalor.drama.R

class ShortDramaFeedHistoryGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val historyRootView: ConstraintLayout
    private val historyBgView: ImageView
    private val coverImage: DrawableView
    private val titleTextView: TextView
    private val stateTextView: TextView
    private val jumpButton: TextView
    private val closeButton: ImageView
    private val maskView: View

    init {
        // Inflating with attachToRoot true puts the layout's views under this ConstraintLayout, so
        // the findViewById calls below resolve; they must follow the inflate.
        LayoutInflater.from(context)
            .inflate(
                R.layout.short_drama_player_layout_feed_history_guide,
                this,
                true
            )

        historyRootView =
            findViewById<ConstraintLayout>(R.id.root_view)
        historyBgView = findViewById<ImageView>(R.id.view_bg)
        coverImage = findViewById<DrawableView>(R.id.cover_image)
        titleTextView = findViewById<TextView>(R.id.title)
        stateTextView = findViewById<TextView>(R.id.state)
        jumpButton = findViewById<TextView>(R.id.jump_to_detail_btn)
        closeButton = findViewById<ImageView>(R.id.close)
        maskView = findViewById<View>(R.id.view_alpha)
    }

    fun setCoverImage(drawableUrl: String) {
        // The placeholder is set before the URL is handed to ImageLoader2, so the cover has an
        // image before the load starts.
        coverImage.setPlaceholderImage(R.drawable.placeholder_drawable)
        ImageLoader2.load(
            coverImage, drawableUrl,
            ConfigFactory.createConfig()
        )
    }

    fun setOnJumpToDetailClickListener(listener: OnClickListener) {
        jumpButton.setOnClickListener(listener)
        // Button and whole card share one listener, so a tap anywhere on the card acts like the
        // jump button.
        historyRootView.setOnClickListener(listener)
    }

    fun dismiss() {
        // Fades alpha to 0 over 300 ms; the end action removes the view only if its parent is a
        // ViewGroup, otherwise it stays attached at zero alpha.
        animate().alpha(0f).setDuration(300).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    fun showHistory() {
        // Only shows the root; nothing in this class hides it again.
        historyRootView.visibility = View.VISIBLE
    }

    fun getHistoryRootView(): ConstraintLayout {
        return historyRootView
    }

    fun getHistoryBgView(): ImageView {
        return historyBgView
    }

    fun setButtonBg(drawable: Drawable?) {
        jumpButton.background = drawable
    }

    fun setButtonTextColor(color: Int) {
        jumpButton.setTextColor(color)
    }

    fun setCloseImgColorTint(color: Int) {
        // SRC_IN keeps the icon's shape and alpha but paints it entirely in color.
        closeButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    fun setMaskViewVisible(visibility: Int) {
        maskView.visibility = visibility
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun setState(stateText: String) {
        stateTextView.text = stateText
    }

    fun setStateColor(color: Int) {
        stateTextView.setTextColor(color)
    }

    fun setTitle(titleText: String) {
        titleTextView.text = titleText
    }

    fun setTitleColor(color: Int) {
        titleTextView.setTextColor(color)
    }
}
