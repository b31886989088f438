/*
 * Lists uninstall reasons as buttons that can each be switched on or off. The adapter stays empty
 * until reloadReasons fills it from a string array, with every entry unselected. Tapping a button
 * flips that bean's isSelect flag, redraws its row and calls onSelectClick, so the owner can read
 * the current choices through getReasons.
 */
package com.melvalor.drama.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.UninstallReasonBean
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.ItemUninstallReasonBinding

class UninstallReasonAdapter(private val onSelectClick: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val reasons = mutableListOf<UninstallReasonBean>()
    /**
     * Both colors are resolved on first use, which is the first bind, not when the adapter is
     * built.
     */
    private val selectTextColor by lazy {
        ResourceResolver.getColor(R.color.reason_select_text_color)
    }
    private val unselectTextColor by lazy {
        ResourceResolver.getColor(R.color.reason_unselect_text_color)
    }

    /**
     * Returns the backing list itself, so callers see selection changes as they happen.
     */
    fun getReasons(): List<UninstallReasonBean> = reasons

    /**
     * Discards every previous selection and rebuilds the list from resources, then refreshes all
     * rows.
     */
    fun reloadReasons() {
        reasons.clear()
        val strings = ConfigProvider.getInstance().appContext.resources.getStringArray(R.array.uninstall_reason_array)
        strings.forEach {
            reasons.add(UninstallReasonBean(false, it))
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemUninstallReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ReasonViewHolder is ever created, so this check just guards the cast.
        if (holder is ReasonViewHolder) {
            holder.bindReason(reasons[position], position, onSelectClick)
        }
    }

    override fun getItemCount(): Int = reasons.size

    inner class ReasonViewHolder(val binding: ItemUninstallReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindReason(reason: UninstallReasonBean, position: Int, onSelectClick: () -> Unit) {
            val reasonBtn = binding.reasonBtn
            reasonBtn.text = reason.reason
            // Both branches set text color and background, so a recycled button never keeps
            // another row's look.
            if (reason.isSelect) {
                reasonBtn.setTextColor(selectTextColor)
                reasonBtn.setBackgroundResource(R.drawable.bg_960_10)
            } else {
                reasonBtn.setTextColor(unselectTextColor)
                reasonBtn.setBackgroundResource(R.drawable.bg_color_00000000_10)
            }
            reasonBtn.setOnClickListener {
                // A tap that FastClickChecker judges too soon (within 200) is dropped before the
                // bean is touched.
                if (FastClickChecker.isFastClickWithin(200)) return@setOnClickListener
                // Mutates the shared bean in place; position is the one captured at bind time, and
                // it names the row to redraw.
                reason.isSelect = !reason.isSelect
                notifyItemChanged(position)
                onSelectClick()
            }
        }
    }
}
