/*
 * Shows text in a fixed number of lines and, when it runs longer, splits it across two TextViews:
 * a content view holding whole lines and a single-line overflow view that carries the rest with an
 * end ellipsis. The init block reads line counts and toggle labels from styled attributes, then
 * inflates the layout and caches its children. setContent binds the text first and measures it in
 * a posted runnable. collapse and expand repeat the same split with another line count and are
 * driven by toggle.
 */
package com.melvalor.drama.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreren.perftest.FoldOrExpandListener
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.R
import kotlin.math.min

class ExpandableTextView @JvmOverloads constructor(
        mContext: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(mContext, attrs, defStyle) {
    private val context: Context
    private var rootView: View? = null
    private var foldContainer: RelativeLayout? = null
    private var contentTextView: TextView? = null
    private var overflowTextView: TextView? = null
    private var toggleLayout: LinearLayout? = null
    private var toggleButton: TextView? = null
    private var expandText: String? = null
    private var collapseText: String? = null

    /**
     * collapse when text is larger than this line.
     */
    private var maxLines = DEFAULT_MAX_LINES

    /**
     * upper bound of the lines shown by [collapse]
     */
    private var lineLimit = UNLIMITED_LINES

    /**
     * expand line mode
     */
    private var lineMode = 0
    /**
     * Flipped by toggle after each call; it starts false, so the first toggle takes the branch
     * that notifies foldOrExpandListener.
     */
    private var expanded = false
    private var textColor = Color.WHITE
    /**
     * Newline-free copy of the last content; the overflow view is filled with substrings of it, so
     * it has to match the text bound to contentTextView.
     */
    private var fullText: String = ""
    private var foldOrExpandListener: FoldOrExpandListener? = null
    private fun collapse() {
        contentTextView?.let { textView ->
            textView.post {
                // Runs in a posted runnable, so lineCount is read after pending layout; min caps
                // it at lineLimit, which with the default Int.MAX_VALUE leaves lineCount
                // unchanged. Example: lineLimit 4 and 7 wrapped lines keep 3 whole lines here and
                // put the text after the end of the third line into the overflow view.
                val measuredLineCount = min(textView.lineCount, lineLimit)
                textView.visibility = VISIBLE
                textView.setLines(measuredLineCount - 1)
                val layout = textView.layout
                if (layout != null) {
                    val lastDisplayedText = fullText.substring(layout.getLineEnd(measuredLineCount - 2))
                    overflowTextView?.let {
                        it.text = lastDisplayedText
                        it.visibility = VISIBLE
                    }
                }
            }
        }
        // These run before the posted runnable, so the overflow view and button label change at
        // once while the text split follows on a later pass.
        overflowTextView?.visibility = VISIBLE
        toggleButton?.text = collapseText
    }

    private fun expand() {
        contentTextView?.let { textView ->
            textView.post {
                textView.visibility = VISIBLE
                textView.setLines(maxLines - 1)
                val layout = textView.layout
                if (layout != null) {
                    val lastDisplayedText = fullText.substring(layout.getLineEnd(maxLines - 2))
                    overflowTextView?.let {
                        it.text = lastDisplayedText
                        it.visibility = VISIBLE
                    }
                }
            }
        }
        overflowTextView?.visibility = VISIBLE
        toggleButton?.text = expandText
    }

    private fun initViews() {
        // Passing this as root attaches the inflated layout and returns this view, so rootView is
        // this layout and findViewById searches the new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.playlet_expandable_textview, this)
        if (rootView != null) {
            foldContainer = findViewById(R.id.voice_book_detail_fold_container)
            contentTextView = findViewById(R.id.voice_book_detail_fold_content)
            toggleLayout = findViewById(R.id.voice_book_detail_fold_toggle_layout)
            overflowTextView = findViewById(R.id.voice_book_detail_fold_overflow_tv)
            toggleButton = findViewById(R.id.voice_book_detail_fold_toggle_button)
        }
        toggleButton?.text = expandText
        contentTextView?.setLines(maxLines - 1)
        toggleLayout?.visibility = GONE
        toggleButton?.setOnClickListener { v: View? -> toggle() }
    }

    /**
     * Resets both views to their pre-measure state: content shown without ellipsis so its layout
     * holds every wrapped line, overflow hidden, single-line and ellipsized at the end.
     */
    private fun bindText(text: String) {
        textColor = ResourceHelper.getColor(R.color.playlet_guide_bg_1C1D23)
        toggleButton?.text = expandText
        contentTextView?.let {
            it.text = text
            it.visibility = VISIBLE
            it.setLines(maxLines - 1)
            it.setEllipsize(null)
        }
        overflowTextView?.let {
            it.visibility = GONE
            it.setEllipsize(TextUtils.TruncateAt.END)
            it.setLines(1)
        }
    }

    fun setContent(content: String?, listener: (() -> Unit)? = null) {
        // Newlines are stripped so line breaks come only from wrapping; a null content becomes
        // empty.
        val replacedText = content?.replace("\n", "") ?: ""
        fullText = replacedText
        // Empty text clears the views and hides the toggle, then returns without measuring.
        if (TextUtils.isEmpty(replacedText)) {
            bindText(fullText)
            toggleLayout?.visibility = GONE
            return
        }
        bindText(fullText) // first add for measured

        // Posted so the line count is read after the layout pass for the text just bound.
        foldContainer?.post {
            contentTextView?.let { textView ->
                val layout = textView.layout
                val measuredLineCount = textView.lineCount
                if (measuredLineCount <= maxLines) {
                    textView.visibility = VISIBLE
                    textView.setText(fullText)
                    textView.setLines(textView.lineCount)
                    toggleLayout?.visibility = GONE
                } else {
                    textView.visibility = VISIBLE
                    toggleLayout?.visibility = VISIBLE
                    // Example: with maxLines 3 and 5 wrapped lines, 2 lines stay here and
                    // everything after getLineEnd(1) goes to the one-line overflow view, so 3
                    // lines show in all.
                    textView.setLines(maxLines - 1)
                    if (layout != null) {
                        val lastDisplayedText = fullText.substring(layout.getLineEnd(maxLines - 2))
                        overflowTextView?.let {
                            it.text = lastDisplayedText
                            it.visibility = VISIBLE
                        }
                    }

                    // The container click invokes listener only when the text overflows; short
                    // text sets no click listener here.
                    foldContainer?.setOnClickListener { listener?.invoke() }
                }
            }
        }
    }

    fun toggle() {
        if (expanded) {
            expand()
        } else {
            foldOrExpandListener?.onFoldOrExpand()
            collapse()
        }
        expanded = !expanded
    }

    fun setContentColor(color: Int) {
        contentTextView?.setTextColor(color)
        overflowTextView?.setTextColor(color)
    }

    fun setButtonToggleColor(color: Int) {
        toggleButton?.setTextColor(color)
    }

    fun setFoldOrExpandListener(foldOrExpandListener: FoldOrExpandListener) {
        this.foldOrExpandListener = foldOrExpandListener
    }

    companion object {
        const val TAG = "PlayletExpandTextView"

        const val DEFAULT_MAX_LINES = 3
        const val UNLIMITED_LINES = Int.MAX_VALUE
    }

    /**
     * Placed after all property initializers, which run in declaration order, so the values read
     * here are not overwritten by the defaults above.
     */
    init {
        context = mContext
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.VoiceBookExpandTVStyle)
        // Attributes are read by index into the styleable array; a missing one keeps its default,
        // and missing label strings leave the toggle text null.
        maxLines = typedArray.getInt(3, DEFAULT_MAX_LINES)
        lineLimit = typedArray.getInt(2, UNLIMITED_LINES)
        expandText = typedArray.getString(1)
        collapseText = typedArray.getString(5)
        lineMode = typedArray.getInt(6, 0)
        typedArray.recycle()
        initViews()
    }
}
