/*
 * Shows one drama from a drawer item as a compact row: the layout is inflated and its child views
 * are looked up once at construction, then setDrawerItem fills cover, title, episode count, finish
 * status, play count and tag badge. Every child reference is nullable and written through safe
 * calls, so a missing id just leaves that field unset.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer
import com.melvalor.drama.R

/**
 * 挽留弹窗左侧 item（对应 drama_dialog_content_left.xml）
 */
class RetentionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var coverView: DrawableView? = null
    private var titleView: TextView? = null
    private var episodeCountView: TextView? = null
    private var statusView: TextView? = null
    private var playCountView: TextView? = null
    private var badgeView: TextView? = null

    init {
        inflate(context, R.layout.drama_dialog_content_left, this)
        bindViews()
    }

    private fun bindViews() {
        coverView = findViewById(R.id.content_cover)
        titleView = findViewById(R.id.content_title)
        episodeCountView = findViewById(R.id.episode_count)
        statusView = findViewById(R.id.status)
        playCountView = findViewById(R.id.play_count)
        badgeView = findViewById(R.id.drama_tag)
    }

    fun setDrawerItem(drawerItem: DrawerItemInfo) {
        val drama = drawerItem.drama
        // A null drama returns without touching any view, so whatever was bound before stays
        // shown.
        drama?.run {
            ImageLoader2.loadImage(
                coverView,
                coverImageUrl
            )
            titleView?.text = title
            // The count goes before the localized episode label with a space, e.g. total 80 gives
            // "80 " followed by the label.
            episodeCountView?.text = "${total} ${
                ResourceHelper.getString2(R.string.integration_episode)
            }"
            // Only the exact string "over" counts as finished; any other value, null included,
            // shows the not-finished label.
            if (updateStatus == "over") {
                statusView?.text =
                    ResourceHelper.getString2(R.string.drama_detail_finished)
            } else {
                statusView?.text =
                    ResourceHelper.getString2(R.string.drama_detail_not_finished)
            }
            // A null play text becomes empty, clearing the previous value.
            playCountView?.text = playViewText ?: ""
            // Inside run, this is the drama, so the badge is rendered from the drama itself.
            badgeView?.let { TagRenderer.render(it, this) }
        }
    }
}
