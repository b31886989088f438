/*
 * Shows security questions as a single-choice list in a RecyclerView, keeping the choice in each
 * item's hadSet flag. Binding ticks the box of any row whose hadSet is true and records that row
 * as the current selection. A tap clears hadSet on the recorded row, sets it on the tapped one,
 * redraws both rows and reports the tapped question to the listener. The list passed in is changed
 * in place, so whoever holds it sees the new flags.
 */
package com.melvalor.drama.teenmode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.melvalor.drama.teenmode.R
import java.util.ArrayList

class TeenQuestionsAdapter(private val itemList: ArrayList<SecurityQuestionDetail>) :
    RecyclerView.Adapter<TeenQuestionsAdapter.QuestionViewHolder>() {

    /**
     * Starts at 0, so a tap before any hadSet row has been bound clears row 0's flag.
     */
    private var selectedPosition = 0
    private var listener: OnQuestionSelectedListener? = null

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: TextView = itemView.findViewById(R.id.question)
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_teen_question_list, parent, false)
        return QuestionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (position >= itemList.size) {
            ShortDramaLogger.logDebugMsg("TeenQuestionsAdapter", "position 下标越界")
            return
        }
        
        val questionDetail = itemList[position]
        
        holder.questionText.text = questionDetail.question
            
        if (questionDetail.hadSet == true) {
            holder.checkBox.isChecked = true
            // Only rows that are actually bound update this, so a hadSet row that has not been
            // bound yet is not recorded.
            selectedPosition = position
        } else {
            holder.checkBox.isChecked = false
        }

        holder.itemView.setOnClickListener {
            // Uses the position captured when the row was bound; notifyItemChanged rebinds both
            // affected rows after each choice.
            onItemClicked(position, it)
        }
    }
    
    private fun onItemClicked(position: Int, view: View) {
        // Guards the recorded index against a list that has shrunk since it was stored.
        if (selectedPosition >= itemList.size) {
            ShortDramaLogger.logDebugMsg("TeenQuestionsAdapter", "selectedPosition 下标越界")
            return
        }
        
        val oldPosition = selectedPosition
        selectedPosition = position
        // Clearing before setting means a tap on the already chosen row leaves it set, since both
        // lines touch the same item.
        itemList[oldPosition].hadSet = false
        itemList[selectedPosition].hadSet = true
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
        // A missing questionId is reported as -1.
        listener?.onQuestionSelected(itemList[position].questionId ?: -1, itemList[position].question)
    }

    fun setOnQuestionSelectedListener(listener: OnQuestionSelectedListener) {
        this.listener = listener
    }

    fun interface OnQuestionSelectedListener {
        fun onQuestionSelected(questionId: Int, questionText: String?)
    }

    override fun getItemCount(): Int = itemList.size
}
