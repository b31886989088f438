/*
 * Adapter item type for audio-book list rows: it inflates the row binding and hands each non-null
 * entity and its adapter position to the holder's bindData. The holder fills the rank badge,
 * cover, popularity, status, title and a trimmed category line. It then installs a click handler
 * that opens the detail page through AIVoiceBookManager and also sends a click statistic. The
 * position is used both to show the rank badge and as the position value in navigation and
 * statistics.
 */
package com.melvalor.drama.voicebook.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.heytap.video.unified.biz.entity.UnifiedVoiceBookEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.utils.ThreadUtils
import com.dalreren.perftest.AIVoiceBookManager
import com.dalreren.perftest.FormatUtils
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.AudioBookStatParams
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.addPositionAndBookInfo
import com.dalreren.perftest.addModuleParams
import com.dalreren.perftest.addPageParams
import com.dalreren.perftest.getVoiceModuleParams
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.adapter.base.AbsAudioBookViewHolder
import com.melvalor.drama.voicebook.bean.GoAudioBookDetailParams
import com.melvalor.drama.voicebook.databinding.VoiceBookListItemLayoutBinding

class AudioBookItem : BaseMultiItemAdapter<UnifiedVoiceBookEntity, AudioBookItem.ViewHolder>() {
    companion object {
        /**
         * Used in two ways below: as the maximum character length of a category name, and as the
         * number of names kept when both names are short enough.
         */
        const val MAX_TAGS = 2
        /**
         * Caps how many category names are taken before the length check runs.
         */
        const val MAX_CATEGORIES = 2
    }

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding =
            VoiceBookListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When getInfo returns null for this position the holder is not rebound.
        getInfo(position)?.let {
            holder.bindData(it, position)
        }
    }

    override fun getItemViewHolderClass() = ViewHolder::class.java


    class ViewHolder(itemView: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedVoiceBookEntity, ViewHolder>) :
        AbsAudioBookViewHolder(itemView, adapter) {
        private var binding = getBinding<VoiceBookListItemLayoutBinding>()

        @SuppressLint("SetTextI18n")
        fun bindData(absAudioBookEntity: UnifiedVoiceBookEntity, position: Int) {
            // The badge is visible only for positions 0, 1 and 2, but setRankBadge is still called
            // for every position.
            binding.rankView.isVisible = (position in 0..2)
            ThreadUtils.setRankBadge(binding.rankView, position)
            val audioBook = absAudioBookEntity.voiceBookInfo
            ImageLoader2.load(binding.voiceBookImage, audioBook.coverUrl)
            binding.hotView.text = FormatUtils.formatCountWithPrecision(audioBook.popularity.toLong(), true)
            binding.statusView.text = if (audioBook.isFinishedStatus()) {
                ResourceResolver.getString2(R.string.audio_book_status_finished)
            } else {
                ResourceResolver.getString2(R.string.audio_book_status_upaded)
            }
            // A null book name shows empty text rather than the word null.
            binding.titleView.text = audioBook.bookName ?: ""
            var tags = mutableListOf<String>()
            // Null categories become an empty list, so the tag text ends up empty.
            tags.addAll(audioBook.categories?.map { it.name } ?: emptyList())
            if (tags.size > MAX_CATEGORIES) {
                // Only the first two names are kept, so ["A","B","C"] becomes ["A","B"].
                tags = tags.subList(0, MAX_CATEGORIES)
            }
            // Only the two-name case is filtered. With ["Mystery","Sci"] the first name's length
            // is 7 > 2, so only ["Mystery"] is kept. With ["Ab","Sci"] the first name passes, the
            // second has length 3 > 2, so only ["Sci"] is kept. Lists of zero or one name pass
            // through unchanged.
            when (tags.size) {
                2 -> {
                    tags = when {
                        tags[0].length > MAX_TAGS -> {
                            mutableListOf(tags[0])
                        }

                        tags[1].length > MAX_TAGS -> {
                            mutableListOf(tags[1])
                        }

                        else -> {
                            // Both names are two characters or fewer here, so both are kept and
                            // joined as "Ab Cd".
                            tags.subList(0, MAX_TAGS)
                        }
                    }
                }
            }
            binding.tagsView.text = tags.joinToString(" ")


            // The listener captures the entity and position from this bind. Because the listener
            // is replaced on every bind, a recycled holder reports its current row.
            binding.itemContainer.setOnClickListener {
                // The position is passed as a string, together with the module params from the
                // item context.
                AIVoiceBookManager.goAudioBookDetail(
                    GoAudioBookDetailParams(
                        absAudioBookEntity.voiceBookInfo,
                        sposition = position.toString(),
                        sModuleParams = itemContext.getVoiceModuleParams()
                    )
                )
                // This call only builds and sends the click statistic. The detail page is opened
                // by the call above, so a click does both.
                navigateToDetail(absAudioBookEntity.voiceBookInfo, position)
            }
            // The item container is passed both as the first argument and again at the end of the
            // list, after the four text views.
            StViewScaleUtils.attachSharedScaleListener(
                binding.itemContainer,
                binding.hotView,
                binding.statusView,
                binding.titleView,
                binding.tagsView,
                binding.itemContainer,
            )
        }


        private fun navigateToDetail(bookInfo: AudioBookInfo, position: Int) {
            // Starts the statistic from the item context's module params, then adds this row's
            // position and book info.
            val reportParams = AudioBookStatParams.create()
                .addModuleParams(itemContext.getVoiceModuleParams())
                .addPositionAndBookInfo(position, bookInfo)

            // Page params are added only when the hosting fragment implements PageStatistics;
            // otherwise null is passed to addPageParams.
            val pageParams = if (itemContext.fragment is PageStatistics) {
                (itemContext.fragment as PageStatistics).pageParams()
            } else {
                null
            }
            // Sent with the fixed labels "videoJump" and "videoCard".
            reportParams
                .addPageParams(pageParams)
                .reportClick("videoJump", "videoCard")

        }

    }

}
