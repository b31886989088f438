/*
 * Feeds filtered statistics records into a RecyclerView as one page per record. setData replaces
 * the whole list. Each bound page shows a 1-based index and a text listing the event group, event
 * id and every data entry, and a long press on that text writes it to Logger3.
 */
package com.heytap.yoli.developer.stat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.Logger3

/**
 * Description: 数据适配器
 */
class StatVisualizeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "StatVisualizeAdapter"

    /**
     * Stays null until the first setData, so getItemCount reports 0 and no bind happens before
     * then.
     */
    private var data: MutableList<StatVisualizeData>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: MutableList<StatVisualizeData>) {
        this.data = data
        // The whole list is redrawn because the new list may share nothing with the old one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.stat_visualize_result_item, parent, false)
        return ResultViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResultViewHolder) {
            // Safe to dereference here: binding only happens while getItemCount is above 0, which
            // needs a non-null list.
            holder.bind(data!![position])
        }
    }

    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnLongClickListener {

        var stat_item_index: TextView? = itemView.findViewById(R.id.stat_item_index)
        var stat_item_content: TextView? = itemView.findViewById<TextView>(R.id.stat_item_content)?.apply {
            setOnLongClickListener(this@ResultViewHolder)
        }

        @SuppressLint("SetTextI18n")
        fun bind(statVisualizeData: StatVisualizeData) {
            // Index is 1-based, so position 0 shows as entry 1.
            stat_item_index?.text = "第${bindingAdapterPosition + 1}条"
            stat_item_content?.apply {
                val statContent = StringBuilder()
                // When the record has no data map, the text stays empty and even the event group
                // and id are left out.
                statVisualizeData.data?.apply {
                    statContent.append("event_group").append("：").append(statVisualizeData.eventGroup).append("\n")
                    statContent.append("event_id").append("：").append(statVisualizeData.eventID).append("\n")
                    for ((key, value) in this) {
                        statContent.append(key).append("：").append(value).append("\n")
                    }
                }
                text = statContent.toString()
            }
        }

        /**
         * Logs the full page text on long press; returning false leaves the event unconsumed.
         */
        override fun onLongClick(v: View): Boolean {
            when (v.id) {
                R.id.stat_item_content -> {
                    val content = (v as TextView).text
                    if (!content.isBlank()) {
                        Logger3.print(tag, "==statContent==\n$content")
                    }
                    return false
                }
            }
            return false
        }
    }
}
