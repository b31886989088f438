/*
 * Backs a RecyclerView of audiobook chapters with one mutable list, chapterList, which drives the
 * count, lookups and binding. setData replaces the whole list, while addData merges a page at the
 * head or tail and drops chapters already present. highlightItem marks at most one row, and
 * onBindViewHolder uses the highlight and playing flags to show either the chapter number or the
 * animation, and to tint the title. Row clicks pass through onItemClick, which forwards to the
 * listener only while clickable is true.
 */
package com.melvalor.drama.voicebook.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.databinding.VoiceBookChapterItemInfoBinding

/**
 * description ：听书目录列表适配器
 */
class AudioBookChapterAdapter(
    private val itemContext: ItemContext,
    private val itemClickListener: ItemClickListener,
    lifecycleOwner: LifecycleOwner
) : AbsExposedAdapter<AudioBookChapterInfo, RecyclerView.ViewHolder>(lifecycleOwner) {

    companion object {

        private const val LOG_TAG = "VoiceBookChapterAdapter"
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(infoNew: List<AudioBookChapterInfo>) {
        // Replaces the contents and redraws every row, so an empty input clears the list.
        chapterList.clear()
        chapterList.addAll(infoNew.toMutableList())
        notifyDataSetChanged()
    }

    fun addData(isRequestPrePage: Boolean, infoNew: List<AudioBookChapterInfo>) {
        if (infoNew.isNullOrEmpty() == true) return
        // distinct removes repeats inside the page by equals, and the filter then drops chapters
        // already held; e.g. held 3,4 and page 2,3,3 gives distinct 2,3, filtered 2, so insertSize
        // is 1.
        val distinctNewChapters = infoNew.distinct()

        //过滤掉已有数据重复数据
        val list = distinctNewChapters.filter { !chapterList.contains(it) }
        // Read before mutating, because a tail append must be announced at the old end.
        val oldSize = itemCount
        val insertSize = list.size
        // A previous page goes before all existing rows in the order received, so the inserted
        // range starts at 0.
        if (isRequestPrePage) {
            //请求上一页，数据添加到头部插入
            chapterList.addAll(0, list)
            notifyItemRangeInserted(0, insertSize)
        } else {
            //请求下一页，数据添加到尾部插入
            chapterList.addAll(list)
            notifyItemRangeInserted(oldSize, insertSize)
        }
        ShortDramaLogger.logDebug(LOG_TAG) {
            "addData:${chapterList.size},$isRequestPrePage,$oldSize,$insertSize"
        }
    }

    /**
     * Returns the backing list itself, so later setData, addData or highlightItem calls change
     * what the caller holds.
     */
    fun getChapters(): List<AudioBookChapterInfo> {
        return chapterList
    }

    interface ItemClickListener {
        fun onChapterClick(audioBookChapterInfo: AudioBookChapterInfo)
    }

    /**
     * Only data source for getItemData, getItemCount and binding; edits made from elsewhere in the
     * module need a matching notify call.
     */
    internal var chapterList: MutableList<AudioBookChapterInfo> = mutableListOf()

    /**
     * Checked when a click happens rather than at bind time, so toggling takes effect without
     * rebinding.
     */
    private var clickable: Boolean = true

    fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    override fun getItemData(position: Int): AudioBookChapterInfo? {
        return if (position in chapterList.indices) {
            chapterList[position]
        } else {
            null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun highlightItem(position: Int) {
        // Every flag is rewritten, so at most one chapter is highlighted; a position outside the
        // list clears them all, and the full redraw reaches the previously highlighted row
        // wherever it is.
        chapterList.forEachIndexed { index, audioBookChapterInfo ->
            audioBookChapterInfo.isHighLight = (index == position)
        }
        notifyDataSetChanged()
    }

    inner class ChapterViewHolder(val binding: VoiceBookChapterItemInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        if (chapterList.isNullOrEmpty()) return 0
        return chapterList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Skips positions past the end of the list instead of throwing.
        if (position >= itemCount) return

        val itemBean = chapterList[position]

        with((holder as ChapterViewHolder).binding) {
            // 处理集数
            tvIndex.bindChapterNumber(itemBean.chapterNum.toString())
            // 处理章节标题
            tvTable.text = itemBean.chapterTitle

            // A null isHighLight fails both checks, which hides the animation and the number
            // together.
            playingLottie.visibility = if (itemBean.isHighLight == true) View.VISIBLE else View.INVISIBLE
            tvIndex.visibility = if (itemBean.isHighLight == false) View.VISIBLE else View.INVISIBLE
            tvTable.setTextColor(
                ResourceResolver.getColor(if (itemBean.isHighLight == true) R.color.vb_colour_orange else R.color.vb_colour_app_text_color_333333)
            )
            // Playing is separate from highlight, so a highlighted row can show a paused
            // animation.
            if (itemBean.isPlaying == true){
                playingLottie.playAnimation()
            } else {
                playingLottie.pauseAnimation()
            }
            // Reassigned on every bind so a recycled holder reports the chapter it currently
            // shows.
            root.setOnClickListener {
                onItemClick(itemBean, it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ChapterViewHolder(
            VoiceBookChapterItemInfoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * 设置textView文字大小
     */
    private fun TextView.setTextSizeDip(dip: Float) {
        // Converts dip to pixels with the display metrics, then sets the size in pixels.
        this.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                this.context.resources.displayMetrics
            )
        )
    }

    /**
     * 绑定集数
     */
    private fun TextView.bindChapterNumber(num: String) {
        this.text = num
        // Longer numbers shrink: "1000" gets 12 dip and "999" gets 14; both branches set a size
        // because a recycled view keeps its previous one.
        if (num.length > 3) {
            this.setTextSizeDip(12f)
        } else {
            this.setTextSizeDip(14f)
        }
    }

    private fun onItemClick(itemBean: AudioBookChapterInfo, view: View) {
        ShortDramaLogger.logDebug(LOG_TAG){
            "adapter条目是否可点击：$clickable"
        }
        // The log runs on every click, but the listener is called only while clickable.
        if (clickable) itemClickListener.onChapterClick(itemBean)
    }
}
