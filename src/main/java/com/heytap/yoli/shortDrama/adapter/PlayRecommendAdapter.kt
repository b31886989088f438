/*
 * Feeds a recycler of recommended dramas, with exposure tracking from AbsExposedAdapter. While no
 * items are loaded it reports four slots, and each slot binds with null info to show a loading
 * state. After replaceItems swaps in the list and refreshes everything, each slot shows the cover,
 * title, category, tag, episode count and play text. Taps go to itemClickListener with the
 * position and drama info.
 */
package com.heytap.yoli.shortDrama.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.TagRenderer
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ItemPlayRecommendBinding

class PlayRecommendAdapter(
    lifecycleOwner: LifecycleOwner
) : AbsExposedAdapter<ShortDramaItem, RecyclerView.ViewHolder>(lifecycleOwner) {

    /**
     * Backing list owned by this adapter; in this code only replaceItems changes it.
     */
    private val items = arrayListOf<ShortDramaItem>()
    /**
     * Read at bind time and captured by each row's click lambda, so setting it later only affects
     * rows bound afterwards.
     */
    var itemClickListener: ((Int, ShortDramaInfo) -> Unit)? =
        null

    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            // Four placeholder rows are shown while the list is empty; getItemData returns null
            // for them.
            4
        } else {
            items.size
        }
    }

    override fun getItemData(position: Int): ShortDramaItem? {
        return if (position in items.indices) {
            items[position]
        } else {
            null
        }
    }

    fun replaceItems(list: List<ShortDramaItem>) {
        items.clear()
        items.addAll(list)
        // Full refresh with no per-item diff, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecommendViewHolder)?.bind(
            if (position >= items.size) {
                // Placeholder positions bind with null, so the holder shows its loading state.
                null
            } else {
                items[position].dramaInfo
            },
            position,
            itemClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendViewHolder(
            ItemPlayRecommendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class RecommendViewHolder(
        val binding: ItemPlayRecommendBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            info: ShortDramaInfo?,
            position: Int,
            clickListener: ((Int, ShortDramaInfo) -> Unit)?
        ) {
            val context = binding.recommendCoverImage.context
            // Width over height. For example, 1080x2400 gives 0.45, which is not above 0.46, so
            // the height is left alone. 1080x1920 gives 0.5625, so the cover height becomes
            // 1920*190/800 = 456 px in integer arithmetic.
            val coverRatio =
                ScreenUtils.getScreenWidth(context) * 1.0f / ScreenUtils.getScreenHeight(context)
            if (coverRatio > 0.46) {
                val coverHeight =
                    ScreenUtils.getScreenHeight(context) * 190 / 800
                binding.recommendCoverImage.layoutParams.height = coverHeight
            }
            // Loading state: content is hidden with INVISIBLE so the row keeps its size, and the
            // click listener is cleared so a placeholder cannot be tapped.
            if (info == null) {
                binding.recommendItemLoading.visibility = View.VISIBLE
                binding.recommendCoverImage.visibility = View.INVISIBLE
                binding.bottomShadow.visibility = View.INVISIBLE
                binding.hotView.visibility = View.INVISIBLE
                binding.recommendInfoLayout.visibility = View.INVISIBLE
                binding.recommendContainer.setOnClickListener(null)
            } else {
                binding.recommendItemLoading.visibility = View.GONE
                binding.recommendCoverImage.visibility = View.VISIBLE
                binding.bottomShadow.visibility = View.VISIBLE
                binding.hotView.visibility = View.VISIBLE
                binding.recommendInfoLayout.visibility = View.VISIBLE
                ImageLoader2.load(binding.recommendCoverImage, info.coverImageUrl)
                binding.recommendTitle.text = info.title
                // With no categories, both the label and its divider are removed from the layout.
                if (info.categories.isEmpty()) {
                    binding.recommendLabel.visibility = View.GONE
                    binding.recommendLabelDivider.visibility = View.GONE
                } else {
                    binding.recommendLabel.text = info.getDisplayCategory()
                    binding.recommendLabel.visibility = View.VISIBLE
                    binding.recommendLabelDivider.visibility = View.VISIBLE
                }
                TagRenderer.render(binding.shortDramaTag, info)
                binding.recommendTotalEp.text =
                    ResourceResolver.getFormattedString(R.string.short_drama_total_eps, info.totalSize)

                binding.hotView.text = info.playViewText

                // The listener captures this bind's position and info, so a later rebind replaces
                // it with current values.
                binding.recommendContainer.setOnClickListener {
                    clickListener?.invoke(position, info)
                }

                StViewScaleUtils.attachSharedScaleListener(
                    binding.recommendContainer,
                    binding.recommendCoverImage,
                    binding.recommendContainer,
                    binding.recommendTitle,
                    binding.recommendLabel,
                    binding.recommendTotalEp
                )
            }
        }
    }

}
