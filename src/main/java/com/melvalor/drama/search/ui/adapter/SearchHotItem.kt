/*
 * Shows one search hot-word row. The adapter item inflates SearchHotItemBinding, looks up the
 * entity for a position through getInfo and passes it to the ViewHolder. Binding sets the title
 * and shows a colored, rounded tag only when showTag is 1 and tagColor has content. Once the tag
 * has been laid out, binding limits the title width so that the title and tag fit in the container
 * together. Clicking the row reports the hot word and the row's layout position to the item
 * context, provided that context implements SearchKeyListener.
 */
package com.melvalor.drama.search.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalreren.perftest.BaseMultiItemAdapter as BaseBindingItem
import binding.BindingHolder
import com.heytap.common.utils.getDp
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.extendskt.hasContent
import com.melvalor.drama.search.bean.UnifiedSearchHotWordEntity
import com.melvalor.drama.search.databinding.SearchHotItemBinding
import com.dalreren.perftest.SearchKeyListener

/**
 *  描述：搜索默认热词
 *
 */
class SearchHotItem : BaseBindingItem<UnifiedSearchHotWordEntity, SearchHotItem.ViewHolder>() {

    companion object {
        const val TAG = "SearchHotItem"
    }

    override fun inflate(parent: ViewGroup): BindingHolder {
        val binding = SearchHotItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val entity = getInfo(i)
        // When getInfo gives null, bind is skipped and the row keeps whatever it showed before.
        entity?.let { holder.bind(it) }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    class ViewHolder(root: BindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedSearchHotWordEntity, ViewHolder>) :
        AbsMultiItemTypeAdapter.ViewHolder(root, adapter) {
        private val binding: SearchHotItemBinding = getBinding<SearchHotItemBinding>()

        fun getItemBinding(): SearchHotItemBinding {
            return binding;
        }

        fun bind(entity: UnifiedSearchHotWordEntity) {
            bindViews(entity)

        }

        @SuppressLint("SetTextI18n")
        private fun bindViews(entity: UnifiedSearchHotWordEntity) {
            // The listener is set again on each bind, so a recycled row reports the entity it
            // shows now, not an earlier one.
            binding.recommendContainer.setOnClickListener {
                onRecommendClick(entity, it)
            }

            if (entity.hotWord.showTag != 1 || !entity.hotWord.tagColor.hasContent()){
                binding.tagText.visibility =  View.GONE
                // Without a tag, any width cap left from an earlier bind of this recycled row is
                // lifted.
                binding.hotDrama.maxWidth = Integer.MAX_VALUE
            }else {
                binding.tagText.visibility =  View.VISIBLE
                // If Color.parseColor rejects tagColor, the drawable is null and the tag keeps its
                // previous background.
                val drawableDark = createTagDrawable(entity.hotWord.tagColor ?: "", getDp(3).toFloat())
                drawableDark?.let {
                    binding.tagText.background = it
                }
                binding.tagText.text = entity.hotWord.tagText
                // 标签布局完成后再限制标题宽度
                binding.tagText.post{
                    updateTitleWidth()
                }
            }

            binding.hotDrama.text = entity.hotWord.hotWord

        }

        private fun createTagDrawable(color: String, corner: Float): GradientDrawable? {
            return try {
                val attrs = GradientDrawable()
                attrs.shape = GradientDrawable.RECTANGLE
                attrs.setColor(Color.parseColor(color))
                attrs.cornerRadius = corner
                attrs
            } catch (ignored: Throwable) {
                null
            }
        }

        private fun updateTitleWidth(){
            val container = binding.recommendContainer
            val titleTextView = binding.hotDrama
            val tagTextView = binding.tagText
            limitTitleWidth(container,titleTextView,tagTextView)

        }
        private fun limitTitleWidth(container: ConstraintLayout, titleTextView: TextView, tagTextView: TextView) {
            // Example, taking getDp(24) as 24 and getDp(6) as 6: a container of 300 leaves 276. A
            // title of 250 plus a tag of 40 plus 6 makes 296, which is too wide, so the title is
            // capped at 276 - 40 - 6 = 230.
            val containerWidth = container.width - getDp(24)
            if (containerWidth< titleTextView.width + tagTextView.width + getDp(6)) {
                val maxTitleWidth = containerWidth - tagTextView.width - getDp(6)
                titleTextView.maxWidth = maxTitleWidth
            }else{
                titleTextView.maxWidth = Integer.MAX_VALUE
            }
        }

        private fun reportRankingClick(entity: UnifiedSearchHotWordEntity, position: Int){
            val context = itemContext.context
            // The search is reported only when the adapter context implements SearchKeyListener.
            if (context is SearchKeyListener) {
                // A null hotWord is reported as an empty string.
                context.onSearchKey(entity.hotWord.hotWord ?: "", "rankingWords", position.toString())
            }
        }

        private fun onRecommendClick(entity: UnifiedSearchHotWordEntity, view: View) {
            reportRankingClick(entity,layoutPosition)
        }
    }
}
