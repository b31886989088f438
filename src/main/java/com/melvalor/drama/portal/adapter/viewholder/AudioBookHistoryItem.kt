/*
 * Binds one audio book history card. inflate creates the view binding, and onBindViewHolder looks
 * up the entity and passes it to the holder. The holder loads the cover twice: once sharp into the
 * card image, and once blurred into the background. It also sets the title and status text and
 * applies padding based on position. A click opens the audio book detail through the provider
 * registry and then reports the click. Recycling clears only the blurred background.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.heytap.common.image.ImageManager
import com.heytap.common.image.transformation.BlurTransformation
import com.heytap.common.utils.getDp
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.applyAudioBookHistory
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.AudioBookHistoryItemBinding
import com.melvalor.drama.widget.adapter.AbsCommonViewHolder
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager

class AudioBookHistoryItem: UnifiedFeedsAdapter<UnifiedAudioBookHistoryEntity, AudioBookHistoryItem.ViewHolder>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val bind = AudioBookHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(bind)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When getInfo returns null nothing is bound, and the holder keeps what it showed before.
        getInfo(position)?.let { info ->
            holder.bind(position, info)
        }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    /**
     * Only playletBg, the Glide target, is cleared. playletImage is left to its own loader.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.clearImage()
    }

    class ViewHolder(root: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedAudioBookHistoryEntity, ViewHolder>) : AbsCommonViewHolder(root, adapter) {
        /**
         * This cast requires the binding produced by inflate above.
         */
        val binding = root.binding as AudioBookHistoryItemBinding

        @SuppressLint("SetTextI18n")
        private fun bindContent(info: UnifiedAudioBookHistoryEntity) {
            val entity = info.voiceBookHistory
            applyItemPadding()
            // The placeholder is set before the load so the image shows it until the cover
            // arrives.
            binding.playletImage.setPlaceholderImage(R.drawable.bg_theater_default)
            ImageLoader2.loadImage(binding.playletImage, info.voiceBookHistory.voiceBookInfo.coverUrl)
            // Glide is given FollowDramaWidgetManager.context rather than the view's context, and
            // loads the same cover URL through BlurTransformation(25).
            Glide.with(FollowDramaWidgetManager.context)
                .load(info.voiceBookHistory.voiceBookInfo.coverUrl)
                .transform(
                    BlurTransformation(25)
                )
                .into(binding.playletBg)
            binding.playletTitle.text = info.voiceBookHistory.voiceBookInfo.bookName
            val chapter = info.voiceBookHistory.voiceBookInfo.index
            // Index 0 shows the can-hear string. Any other value shows update_to, the number and
            // episode joined by spaces, so 12 gives "<update_to> 12 <episode>".
            if (chapter == 0) {
                binding.playletState.text = ResourceHelper.instance.getString2(R.string.theater_audio_book_can_hear)
            } else {
                binding.playletState.text = ResourceHelper.instance.getString2(R.string.update_to) + " " + chapter + " " + ResourceHelper.instance.getString2(R.string.episode)
            }
        }

        private fun openAudioBook(position: Int, info: UnifiedAudioBookHistoryEntity) {
            // The hard cast requires the registry to return an IAudioBookServiceProvider. A null
            // or another type throws here.
            val audioBookService = ProviderRegistry.of(IAudioBookServiceProvider::class.java) as IAudioBookServiceProvider
            audioBookService.openAudioBookDetail(
                AudioBookInfo(info.voiceBookHistory.voiceBookInfo.voiceBookId),
                -1,
                params = ModuleParamsFactory.fromAudioBookHistory(position, info)
            )
            // The click is reported only after the detail open call has returned.
            PageContext.from(itemContext).applyAudioBookHistory(position, info)
                .reportClick("videoCard")
        }

        private fun applyItemPadding() {
            // Inner gaps are 4 dp, the outer edges get 16 dp, and every card gets 12 dp bottom and
            // 0 top. With 3 items, position 0 gets (16,0,4,12), position 2 gets (4,0,16,12) and
            // position 1 gets (4,0,4,12). A single item matches the first branch.
            val bottomStart = 4
            when (layoutPosition) {
                0 -> binding.playletContainer.setPadding(getDp(16), 0, getDp(bottomStart), getDp(12))
                adapter.itemCount - 1 -> binding.playletContainer.setPadding(getDp(bottomStart), 0, getDp(16), getDp(12))
                else -> binding.playletContainer.setPadding(getDp(bottomStart), 0, getDp(bottomStart), getDp(12))
            }
        }

        /**
         * Each bind replaces the click listener, which captures this position and entity.
         */
        fun bind(position: Int, info: UnifiedAudioBookHistoryEntity) {
            bindContent(info)
            binding.playletContainer.setOnClickListener { view ->
                openAudioBook(position, info)
            }
            // The listener ties the container's scale effect to the background, cover, title and
            // state views together.
            StViewScaleUtils.attachSharedScaleListener(
                binding.playletContainer,
                binding.playletBg,
                binding.playletImage,
                binding.playletTitle,
                binding.playletState,
                binding.playletContainer
            )
        }

        fun clearImage() {
            ImageManager.clearView(binding.playletBg)
        }
    }
}
