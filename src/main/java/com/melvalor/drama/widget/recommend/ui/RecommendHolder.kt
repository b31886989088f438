/*
 * Binds one recommended drama card: its cover image, title, category, tag, episode count and
 * play-count text, plus a click handler on the card container. The adapter creates it for item
 * rows and calls bind on each bind pass. The click callback passes through to dispatchClick.
 */
package com.melvalor.drama.widget.recommend.ui

import android.view.View
import android.widget.TextView
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer

class RecommendHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootView = view

    /**
     * All views are looked up once, when the holder is constructed, so the item layout must
     * contain each of these ids.
     */
    private var coverImage: DrawableView = itemView.findViewById<DrawableView>(R.id.cover_image)
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)
    private val labelView: TextView = itemView.findViewById<TextView>(R.id.label)
    private val container: View = itemView.findViewById<View>(R.id.container)
    private val totalEpView: TextView = itemView.findViewById<TextView>(R.id.total_ep)
    private val hotView: TextView = itemView.findViewById<TextView>(R.id.hot_view)
    private val tagView: TextView = itemView.findViewById<TextView>(R.id.short_drama_tag)
    fun bind(itemBean: ShortDramaInfo, position: Int, function: ((Int, ShortDramaInfo) -> Unit)? = null) {


        ImageLoader2.load(
            coverImage,
            itemBean.coverImageUrl,
            ConfigFactory.createConfig()
        )

        titleView.text = itemBean.title
        labelView.text = itemBean.getDisplayCategory()

        TagRenderer.render(tagView, itemBean)

        totalEpView.text = ResourceHelper.getFormattedString(
            R.string.episodes_count_format,
            itemBean.totalSize
        )
        hotView.text = itemBean.playViewText

        // The listener is replaced on every bind and captures this call's position and item, so a
        // recycled holder reports its latest binding.
        container.setOnClickListener { view ->
            dispatchClick(function, position, itemBean, view)
        }

        StViewScaleUtils.attachSharedScaleListener(container)
    }

    /**
     * Does nothing when no callback was given.
     */
    private fun dispatchClick(
        function: ((Int, ShortDramaInfo) -> Unit)?,
        position: Int,
        itemBean: ShortDramaInfo,
        view: View
    ) {
        function?.invoke(position, itemBean)
    }

}
