/*
 * Builds a three-row report form in a RecyclerView: a title row, a row holding a nested list of
 * selectable reasons, and a description row with a free-text area plus name, phone and email
 * fields. setReportInfos turns a list of strings into these three items, and getItemViewType maps
 * position 0, position 1 and any later position to the three row types. The nested
 * ReportReasonAdapter writes the chosen bean into reportInfo and calls revalidate. Text watchers
 * on the description row also recompute submitEnabled through updateSubmitState. The EditText
 * fields that this check reads are assigned only in onBindViewHolder, so until the description row
 * is bound the contact and other-reason checks treat every field as missing.
 */
package com.melvalor.drama.mine.ui.report.adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.edittext.COUIEditText
import com.heytap.common.utils.dp
import com.heytap.common.utils.trimNotEmpty
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean.ReportInfoBean
import com.dalreren.perftest.ContextListenerHub
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActReportDescriptionItemBinding
import com.melvalor.drama.mine.databinding.MineReportReasonBinding
import com.melvalor.drama.mine.databinding.MineReportTitleItemBinding

/**
 * Holds the form state that the nested reason list and the field watchers share; context is used
 * for inflation, strings and colors.
 */
class ReportAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_REASON = 1
        const val VIEW_TYPE_DESCRIPTION = 2
        /**
         * Going past this in the description area only triggers a toast from the watcher in
         * bindDescriptionHolder.
         */
        const val MAX_DESCRIPTION_LENGTH = 400  // 最大输入长度
    }

    private var reasonBinding: MineReportReasonBinding? = null
    /**
     * Binding of the most recently created description row; ReportReasonAdapter reads it to show
     * or hide the contact fields and change the title, and it stays null until onCreateViewHolder
     * builds that row.
     */
    var descriptionBinding: MineActReportDescriptionItemBinding? = null

    /**
     * After one setReportInfos call this holds exactly three models: a title bean, a list of
     * reason beans, and a description bean.
     */
    private var items: ArrayList<Any> = ArrayList()

    /**
     * Written by ReportReasonAdapter on every reason click, even when the click unchecks the
     * reason, so isChecked has to be read as well as the null check.
     */
    var reportInfo: ReportInfoBean? = null  // Store the current selected report reason
    /**
     * These four fields point at the edit texts of the most recently bound description row and are
     * assigned only in onBindViewHolder.
     */
    var inputArea: EditText? = null
        private set
    var nameInput: EditText? = null
        private set
    var telInput: EditText? = null
        private set
    var emailInput: EditText? = null
        private set

    /**
     * Starts false and is recomputed by updateSubmitState after each text change and each reason
     * click.
     */
    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set to true by ReportReasonAdapter when the contact reason becomes checked.
     */
    val validationState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The first string becomes the title bean, the last becomes the description bean, and every
     * string in between becomes a reason bean numbered from 1. For ["T","A","B","D"] the items are
     * bean("T"), [bean(1,"A"), bean(2,"B")], bean("D"). A one-element list gives a title and a
     * description with the same text and no reasons, and an empty list throws on the first lookup.
     * The list must be an ArrayList or the cast fails.
     */
    fun setReportInfos(reportInfos: List<String>) {
        val reportInfoList = reportInfos as ArrayList<String>
        items.add(0, ReportInfoBean(reportDescription = reportInfoList[0]))
        val fillReasonWrapper: MutableList<ReportInfoBean> = ArrayList()
        // The upper bound size - 1 is excluded, which keeps the last string out of the reasons.
        for (index in 1..<reportInfoList.size - 1) {
            fillReasonWrapper.add(ReportInfoBean(index, reportInfoList[index]))
        }
        items.add(1, fillReasonWrapper)
        items.add(2, ReportInfoBean(reportDescription = reportInfoList[reportInfoList.size - 1]))
    }

    /**
     * The type depends only on position, so the items must stay in the order setReportInfos adds
     * them: title, reasons, description.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_TITLE
            1 -> VIEW_TYPE_REASON
            else -> VIEW_TYPE_DESCRIPTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val titleBinding = MineReportTitleItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ReportTitleHolder(titleBinding.root, titleBinding)
            }

            VIEW_TYPE_REASON -> {
                val binding = MineReportReasonBinding.inflate(LayoutInflater.from(context), parent, false)
                reasonBinding = binding
                ReportReasonHolder(binding.root, binding)
            }

            else -> {
                val binding = MineActReportDescriptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
                descriptionBinding = binding
                // Listeners are attached once here when the holder is created rather than on each
                // bind, so rebinding the same holder does not stack duplicate watchers.
                ReportDescriptionHolder(binding.root, binding).apply {
                    bindDescriptionHolder(this)
                }
            }
        }
    }

    /**
     * Wires the description row: the free-text watcher, the hint that depends on focus, and the
     * hint color, input type and watcher of each contact field.
     */
    private fun bindDescriptionHolder(holder: ReportDescriptionHolder) {
        val binding = holder.binding

        binding.inputArea.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The toast fires on every edit while the text is longer than 400 characters;
                    // the text itself is left as it is here.
                    if (it.length > MAX_DESCRIPTION_LENGTH) {
                        ToastEx.makeText(ContextListenerHub.getInstance().appContext, R.string.mine_feedback_limit_tip, Toast.LENGTH_SHORT).show()
                    }
                }
                // Passes the adapter fields rather than this holder's views, so the result depends
                // on the last onBindViewHolder.
                updateSubmitState(reportInfo, inputArea, nameInput, telInput, emailInput)
            }
        })
        binding.inputArea.editText.apply {
            setHint(R.string.mine_report_input_tip)
            // Focus changes swap the hint through onDescriptionFocusChanged.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onDescriptionFocusChanged(this, view, hasFocus)
            }
        }


        // Order matters: index 0 is name, 1 is phone and 2 is email, and both the input type below
        // and ReportDescriptionWatcher key off that index.
        val editTexts = listOf(binding.editName.editText, binding.editTel.editText, binding.editEmail.editText)

        editTexts.forEachIndexed { index, editText ->
            editText.apply {
                setHintTextColor(
                    ContextCompat.getColor(
                        this@ReportAdapter.context,
                        com.platform.usercenter.tools.ui.R.color.coui_color_hint_text_label_base_light
                    )
                )
                inputType = when (index) {
                    0 -> {
                        InputType.TYPE_CLASS_TEXT
                    }
                    1 -> {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_CLASS_NUMBER
                    }
                    else -> InputType.TYPE_CLASS_TEXT
                }

                // Each field gets its own watcher that carries its index, which picks the error
                // state to clear.
                addTextChangedListener(ReportDescriptionWatcher(index, holder, editText, this@ReportAdapter))
            }
        }
    }

    private fun onDescriptionFocusChanged(
        text: COUIEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        // The email hint shows only while the area is focused and the contact reason is current;
        // losing focus or choosing any other reason restores the default hint. ReportReasonAdapter
        // clears focus after each click, which brings the default hint back.
        if (hasFocus && isContactReason(reportInfo)) {
            text.setHint(R.string.mine_report_email_hint_tip)
        } else {
            text.setHint(R.string.mine_report_input_tip)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReportAdapter.ReportTitleHolder -> {
                holder.binding.itemTitle.text = context.getString(R.string.mine_report_title_tip)
            }

            is ReportAdapter.ReportReasonHolder -> {
                // A new inner adapter is created on every bind, and a divider decoration is added
                // only once per list.
                val reportInfos = items[position] as ArrayList<ReportInfoBean>
                // The nested adapter gets this outer adapter so its clicks can set reportInfo,
                // change descriptionBinding and call revalidate; because it is new on each bind,
                // its remembered checkbox starts out null again.
                val reportReasonAdapter = ReportReasonAdapter(context, this)
                reportReasonAdapter.setData(reportInfos)
                val layoutManager = LinearLayoutManager(context)
                holder.binding.reportRv.layoutManager = layoutManager
                holder.binding.reportRv.adapter = reportReasonAdapter
                if (holder.binding.reportRv.itemDecorationCount == 0) {
                    holder.binding.reportRv.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(context, RecyclerView.VERTICAL))
                }
            }

            is ReportAdapter.ReportDescriptionHolder -> {
                val reportInfo = items[position] as ReportInfoBean
                val binding = holder.binding

                // A null description falls back to the default description tip.
                binding.descriptionTitle.text = reportInfo.reportDescription ?: context.getString(R.string.mine_report_desc_tip)
                binding.inputArea.editText.apply {
                    setTextColor(ContextCompat.getColor(this@ReportAdapter.context, com.platform.usercenter.tools.ui.R.color.coui_color_on_secondary_container))
                    setHintTextColor(ContextCompat.getColor(this@ReportAdapter.context, com.platform.usercenter.tools.ui.R.color.coui_color_label_secondary))
                }

                val editTexts = listOf(binding.editName.editText, binding.editTel.editText, binding.editEmail.editText)

                editTexts.forEachIndexed { index, editText ->
                    editText.apply {
                        // The cast requires the fields to sit in a LinearLayout, since other
                        // layout params would throw ClassCastException; each field is fixed at
                        // 33dp high with a 2dp top margin.
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            height = 33.dp
                            setMargins(0, 2.dp, 0, 0)
                        }
                        setPadding(0, 0, 0, 11.dp)
                        // Only the email field, index 2, gets box background mode 0 on bind;
                        // ReportDescriptionWatcher sets it again after each email edit.
                        if (index == 2) {
                            setBoxBackgroundMode(0)
                        }
                    }
                }
                // Publishes this row's edit texts for updateSubmitState; until this runs they are
                // null.
                inputArea = binding.inputArea.editText
                nameInput = binding.editName.editText
                telInput = binding.editTel.editText
                emailInput = binding.editEmail.editText
            }
        }
    }

    /**
     * Compares the bean's text to a localized string, so a null bean or a null description never
     * matches.
     */
    private fun isContactReason(bean: ReportInfoBean?): Boolean =
        context.getString(R.string.mine_report_name) == bean?.reportDescription

    private fun isOtherReason(bean: ReportInfoBean?): Boolean =
        context.getString(R.string.mine_report_other) == bean?.reportDescription

    /**
     * Watcher for one field, built in bindDescriptionHolder; index 0, 1 or 2 selects name, phone
     * or email.
     */
    class ReportDescriptionWatcher(
        private val index: Int,
        private val holder: ReportDescriptionHolder,
        private val text: COUIEditText,
        private val adapter: ReportAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Any edit clears that field's error state; an index outside 0..2 clears nothing but
            // still resets the padding and revalidates.
            when (index) {
                0 -> holder.binding.editName.setEnableError(false)
                1 -> holder.binding.editTel.setEnableError(false)
                2 -> {
                    holder.binding.editEmail.setEnableError(false)
                    text.setBoxBackgroundMode(0)
                }
            }
            // Reapplies the same 11dp bottom padding that onBindViewHolder sets, after the box
            // state changes.
            text.setPadding(0, 0, 0, 11.dp)
            adapter.revalidate()
        }
    }

    /**
     * With no reason selected, submit is disabled. The contact reason needs the reason checked
     * plus description, name, phone and email each passing trimNotEmpty. The other reason needs it
     * checked plus a description that is not empty after trimming. Any other reason only needs it
     * checked. Example: the contact reason checked with description "hi", name "A", phone "1" and
     * an empty email gives false, and typing one email character turns it true.
     */
    private fun updateSubmitState(
        reportInfo: ReportInfoBean?,
        inputArea: EditText?,
        nameInput: EditText?,
        telInput: EditText?,
        emailInput: EditText?
    ) {
        if (reportInfo == null) {
            submitEnabled.value = false
        } else if (isContactReason(reportInfo)) {
            // A null field makes its comparison with true fail, so unbound fields count as empty.
            submitEnabled.value = reportInfo.isChecked
                    && inputArea?.trimNotEmpty() == true
                    && nameInput?.trimNotEmpty() == true
                    && telInput?.trimNotEmpty() == true
                    && emailInput?.trimNotEmpty() == true
        } else  if (isOtherReason(reportInfo)) {
            submitEnabled.value = reportInfo.isChecked
                    && inputArea?.text?.trim()?.isNotEmpty() == true
        } else {
            submitEnabled.value = reportInfo.isChecked
        }
    }

    /**
     * Public entry point called by ReportDescriptionWatcher and ReportReasonAdapter after they
     * change input or selection.
     */
    fun revalidate() {
        updateSubmitState(reportInfo, inputArea, nameInput, telInput, emailInput)
    }

    /**
     * Three after one setReportInfos call.
     */
    override fun getItemCount() = items.size

    class ReportTitleHolder(itemView: View, val binding: MineReportTitleItemBinding) :
        RecyclerView.ViewHolder(itemView)

    class ReportReasonHolder(itemView: View, val binding: MineReportReasonBinding) :
        RecyclerView.ViewHolder(itemView)

    class ReportDescriptionHolder(itemView: View, val binding: MineActReportDescriptionItemBinding) :
        RecyclerView.ViewHolder(itemView)
}
