/*
 * Shows the reason beans as a single-choice list. On each click it updates the bean's isChecked,
 * tells the owning ReportAdapter which bean is current, and adjusts that adapter's description row
 * to match. It keeps the last clicked checkbox in radioButton so that box can be unchecked when
 * another item is picked. Every click ends with reportAdapter.revalidate, so the submit state
 * follows the new choice.
 */
package com.melvalor.drama.mine.ui.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.hideKeyboard
import com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean.ReportInfoBean
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineReportReasonItemBinding

class ReportReasonAdapter(
    val context: Context,
    private val reportAdapter: ReportAdapter
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Checkbox of the last clicked item; null until the first click, and since ReportAdapter
     * builds a new instance on each bind, tracking starts over then.
     */
    private var radioButton: RadioButton? = null

    private var reasons: ArrayList<ReportInfoBean>? = null

    /**
     * Keeps the given list itself, so isChecked changes land on the same beans that ReportAdapter
     * holds in its items.
     */
    fun setData(data: ArrayList<ReportInfoBean>) {
        reasons = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            MineReportReasonItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReportReasonItemHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReportReasonItemHolder -> {
                // With no data set, getItemCount returns 0, so this get is never reached with a
                // null list.
                val reportInfo = reasons?.get(position)
                holder.binding.reportText.text = reportInfo?.reportDescription
                holder.itemView.setOnClickListener {
                    onReasonClicked(holder, reportInfo, it)
                }
            }
        }
    }

    private fun onReasonClicked(
        itemHolder: RecyclerView.ViewHolder,
        reportInfo: ReportInfoBean?,
        it: View
    ) {
        // Three cases: the first click ever checks the item; clicking a different item unchecks
        // the previous box and checks this one; clicking the same item toggles it and copies the
        // new state to the bean.
        if (radioButton == null) {
            (itemHolder as ReportReasonItemHolder).binding.checkbox.isChecked = true
            reportInfo?.isChecked = true
        } else {
            //如果与之前的checkbox不同，则设置选中
            if (radioButton != (itemHolder as ReportReasonItemHolder).binding.checkbox) {
                radioButton?.isChecked = false
                itemHolder.binding.checkbox.isChecked = true
                reportInfo?.isChecked = true
            } else {
                //如果与之前的checkbox相同，则切换选中状态
                itemHolder.binding.checkbox.isChecked =
                    !itemHolder.binding.checkbox.isChecked
                reportInfo?.isChecked = itemHolder.binding.checkbox.isChecked
            }
        }

        // Set even when the click unchecked the item; revalidate then sees isChecked false and
        // disables submit.
        reportAdapter.reportInfo = reportInfo
        radioButton = (itemHolder as ReportReasonItemHolder).binding.checkbox

        val binding = reportAdapter.descriptionBinding
        // The contact fields appear only when the contact reason ends up checked; the other reason
        // is handled whatever its checked state, and every other case hides the fields. If the
        // description row has not been created yet, binding is null and no view changes.
        if (isFillInReason(reportInfo) && radioButton!!.isChecked) {
            if (binding != null) {
                binding.itemUserInfoRoot.visibility = View.VISIBLE
                binding.contactTitleTextview.visibility = View.VISIBLE
                binding.descriptionTitle.text = context.getString(R.string.mine_report_contact_desc)
                reportAdapter.validationState.value = true
            }
        } else if (isOtherReason(reportInfo)) {
            if (binding != null) {
                binding.itemUserInfoRoot.visibility = View.GONE
                binding.contactTitleTextview.visibility = View.GONE
                binding.descriptionTitle.text = context.getString(R.string.mine_report_other_tips)
                reportAdapter.validationState.value
            }
        } else {
            if (binding != null) {
                binding.itemUserInfoRoot.visibility = View.GONE
                binding.contactTitleTextview.visibility = View.GONE
                binding.descriptionTitle.text = context.getString(R.string.mine_report_desc_tip)
            }
        }
        // Clearing focus also fires the description area's focus listener, which restores the
        // default hint.
        binding?.inputArea?.editText?.let {
            it.hideKeyboard()
            it.clearFocus()
        }
        // Runs after reportInfo is set above, so the check uses the reason just clicked.
        reportAdapter.revalidate()
    }

    override fun getItemCount(): Int {
        return reasons?.size ?: 0
    }

    /**
     * Same string test as ReportAdapter's contact check, and a null bean returns false.
     */
    private fun isFillInReason(reportInfo: ReportInfoBean?): Boolean {
        reportInfo ?: return false
        return context.getString(R.string.mine_report_name) == reportInfo.reportDescription
    }

    private fun isOtherReason(reportInfo: ReportInfoBean?): Boolean {
        reportInfo ?: return false
        return context.getString(R.string.mine_report_other) == reportInfo.reportDescription
    }


    class ReportReasonItemHolder(itemView: View, val binding: MineReportReasonItemBinding) :
        RecyclerView.ViewHolder(itemView)
}
