/*
 * Episode grid adapter for the drama intro panel that keeps ShortDramaEpisodeAdapter's binding but
 * uses its own item layout and selection styling. A selected episode gets a rounded background in
 * the selected colour and a weight-700 typeface. An unselected one gets the normal background and
 * a text colour chosen by whether it was watched. Placeholders are turned off, so the item count
 * is just the episode list size, and every position reports the same view type.
 */
package com.heytap.yoli.shortDrama.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.heytap.common.utils.dp
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.getTypefaceWithWeight
import com.dalreren.perftest.setNormalTypefaceBold
import com.melvalor.drama.home.R

class DramaIntroEpisodeAdapter(
    dataList: List<EpisodeInfo>,
    itemContext: ItemContext,
    dramaInfo: ShortDramaInfo? = null,
    episodeLimit: Int? = null
) : ShortDramaEpisodeAdapter(dataList, itemContext, dramaInfo, episodeLimit) {

    /**
     * Each background is built lazily once per adapter, and that single Drawable instance is
     * shared by every item that uses it.
     */
    private val normalBackground: Drawable by lazy {
        createBackground(ResourceResolver.getColor(R.color.drama_episode_background_color))
    }
    private val selectedBackground: Drawable by lazy {
        createBackground(ResourceResolver.getColor(R.color.navbar_selected_color))
    }

    override fun getLayoutId(): Int = R.layout.layout_drama_intro_episode_item

    /**
     * Rounded rectangle with a 6dp corner radius, converted to pixels, filled with the given
     * colour.
     */
    private fun createBackground(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp.toFloat()
            setColor(color)
        }
    }

    override fun applyEpisodeTextColor(
        selected: Boolean,
        holder: EpisodeViewHolder,
        episodeInfo: EpisodeInfo
    ) {
        if (selected) {
            holder.rootLayout?.background = selectedBackground
            // This branch sets no text colour, so the view keeps whatever colour it already had.
            holder.episodeNumberView.typeface = getTypefaceWithWeight(700, 1)
        } else {
            holder.rootLayout?.background = normalBackground
            holder.episodeNumberView.setNormalTypefaceBold()
            // Watched episodes use the colour resource named with "select"; unwatched ones use the
            // plain episode number colour.
            if (episodeInfo.watched) {
                holder.episodeNumberView.setTextColor(ResourceResolver.getColor(R.color.drama_episode_number_color_select))
            } else {
                holder.episodeNumberView.setTextColor(ResourceResolver.getColor(R.color.drama_episode_number_color))
            }
        }
    }

    override fun fillPlaceholders() = Unit

    override fun getItemCount(): Int = episodes.size

    override fun getItemViewType(position: Int): Int = 10001
}
