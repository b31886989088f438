/*
 * Compound view that shows a description folded to collapsedLines lines. contentText holds the
 * first collapsedLines - 1 lines, and tailText shows the rest on one ellipsized line beside an
 * expand button, with one character optionally tinted. setData resets the views and, after layout,
 * decides whether folding is needed. toggle then switches between the full text with a collapse
 * button and the folded form, and keeps the inner ExpandableTextScrollView's flag in step so it
 * holds touches while expanded.
 */
package com.heytap.yoli.playlet.ui.widget

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.setPxSizeDefaultFont
import com.melvalor.drama.R

class ShortDramaExpandTextView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(
    mContext, attrs, defStyleAttr
) {

    private var rootView: View? = null
    private var contentText: TextView? = null
    private var tailText: TextView? = null
    private var expandLayout: LinearLayout? = null
    private var expandButton: TextView? = null
    private var collapseButton: TextView? = null
    private var container: RelativeLayout? = null
    private var scrollView: ExpandableTextScrollView? = null
    private var isExpand = false

    /**
     * Set only when the text needs folding, and the container click toggles only then.
     */
    private var isShow = false
    private var collapsedLines: Int = 2
    private var maxLines: Int = 6
    /**
     * -0x1 is opaque white, and setData replaces it with a resource colour.
     */
    private var expandButtonTextColor = -0x1
    /**
     * -1 means no character is tinted, because highlightChar ignores indexes outside the text.
     */
    private var highlightIndex = -1
    private var content: String = ""
    private var expandText: String? = null
    private var collapseText: String? = null
    private var displayMode = 0

    init {
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.ExpandTVStyle)
        collapsedLines = array.getInt(R.styleable.ExpandTVStyle_collapsedLines, 2)
        maxLines = array.getInt(R.styleable.ExpandTVStyle_maxLines, 6)
        expandText = array.getString(R.styleable.ExpandTVStyle_expandText)
        collapseText = array.getString(R.styleable.ExpandTVStyle_collapseText)
        displayMode = array.getInt(6, 0)
        array.recycle()
        initViews()
    }

    private fun initViews() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.short_drama_expand_text_layout, this)
        if (rootView != null) {
            container = rootView!!.findViewById(R.id.rl_container)
            contentText = rootView!!.findViewById(R.id.contentText)
            expandLayout = rootView!!.findViewById(R.id.expandLayout)
            tailText = rootView!!.findViewById(R.id.tailText)
            expandButton = rootView!!.findViewById(R.id.expandButton)
            collapseButton = rootView!!.findViewById(R.id.collapseButton)
            scrollView = rootView!!.findViewById(R.id.playletExpandTextScrollView)
            scrollView?.setExpand(isExpand)
        }
        expandButton?.text = expandText
        // In the folded form contentText gets one line fewer than collapsedLines, because tailText
        // draws the last folded line.
        contentText?.setLines(collapsedLines - 1)
        expandLayout?.visibility = View.GONE
        collapseButton?.visibility = View.GONE

        expandButton?.setOnClickListener { backgroundView: View? ->
            toggle()
        }

        collapseButton?.setOnClickListener {
            toggle()
        }

        container?.setOnClickListener {
            if (isShow) {
                toggle()
            }
        }
    }

    fun setData(text: String?, index: Int) {
        // Newlines are stripped so wrapping alone decides the line count, and null or empty text
        // leaves the view as it was.
        content = text?.replace("\n", "") ?: ""
        if (TextUtils.isEmpty(content)) {
            return
        }

        expandButtonTextColor = ResourceResolver.getColor(R.color.short_drama_c_ffffffb3)

        resetView()
        highlightIndex = index
        isExpand = false
        scrollView?.setExpand(false)

        // Posted so the text set in resetView has been laid out and lineCount and layout reflect
        // it.
        container?.post {
            contentText?.let { textView ->
                val layout: Layout? = textView.layout
                collapseButton?.visibility = if (isExpand) VISIBLE else GONE

                // Short text is shown in full with no fold. For example, with collapsedLines 2,
                // text that wraps to 2 lines keeps both lines and hides the expand row.
                if (textView.lineCount <= collapsedLines) {
                    isShow = false
                    textView.visibility = VISIBLE
                    textView.text = content
                    textView.setLines(textView.lineCount)
                    expandLayout?.visibility = GONE
                } else {
                    textView.visibility = VISIBLE
                    isShow = true
                    expandLayout?.visibility = VISIBLE
                    textView.setLines(collapsedLines - 1)

                    // Show the rest of the text in the tail TextView
                    if (layout != null) {
                        val tailString = content.substring(layout.getLineEnd(collapsedLines - 2))
                        tailText?.text = tailString
                        tailText?.visibility = VISIBLE
                    }
                }
            }

            // The index counts from the start of content, so it lines up with contentText, which
            // holds the whole string.
            highlightChar(contentText, index)
            if (collapsedLines == 1) {
                highlightChar(tailText, index)
            }
        }
    }

    private fun resetView() {
        expandButton?.text = expandText
        contentText?.text = content
        contentText?.visibility = VISIBLE
        contentText?.setLines(collapsedLines - 1)
        contentText?.ellipsize = null
        tailText?.ellipsize = TextUtils.TruncateAt.END
        tailText?.setLines(1)
        contentText?.setPxSizeDefaultFont(14F)
        tailText?.setPxSizeDefaultFont(14F)
    }

    private fun highlightChar(textView: TextView?, index: Int) {
        // Builds a plain SpannableString from the current text, so a new tint replaces any earlier
        // one. Out-of-range indexes leave the text untouched.
        val str = textView?.text.toString()
        val spannableString = SpannableString(str)
        if (index >= 0 && index < str.length) {
            spannableString.setSpan(ForegroundColorSpan(expandButtonTextColor),
                index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textView?.text = spannableString
            textView?.setPxSizeDefaultFont(14F)
        }
    }

    /**
     * When isExpand is true the folded form is restored, otherwise the full text is shown. The
     * flag then flips and is pushed to the scroll view, so it blocks parent interception only
     * while the full text is shown.
     */
    fun toggle() {
        if (isExpand) {
            showExpandedContentView()
        } else {
            showNormalContentView()
        }
        isExpand = !isExpand
        scrollView?.setExpand(isExpand)
    }

    /**
     * Shows the whole content and the collapse button.
     */
    private fun showNormalContentView() {
        // Posted to the view's queue, so these changes land after the visibility updates below.
        // setLines(lineCount) then sizes the view to every wrapped line.
        contentText?.let { tv ->
            tv.post {
                tv.text = content
                highlightChar(tv, highlightIndex)
                tv.visibility = VISIBLE
                tv.setLines(tv.lineCount)
            }
        }

        tailText?.visibility = INVISIBLE
        collapseButton?.text = collapseText
        collapseButton?.visibility = VISIBLE
        expandLayout?.visibility = GONE
    }

    /**
     * Shows the shortened content with its tail line and the expand button.
     */
    private fun showExpandedContentView() {
        contentText?.let { tv ->
            tv.post {
                tv.visibility = VISIBLE
                tv.setLines(collapsedLines - 1)
                val layout = tv.layout
                if (layout != null) {
                    // Same split as in setData: the text after the last line contentText shows
                    // goes to tailText.
                    val semanticString = content.substring(layout.getLineEnd(collapsedLines - 2))
                    tailText?.text = semanticString
                    tailText?.visibility = VISIBLE
                }
            }
        }
        tailText?.visibility = VISIBLE
        collapseButton?.visibility = GONE
        expandLayout?.visibility = VISIBLE
        expandButton?.text = expandText
    }

    companion object {
        const val COLLAPSE_TEXT_SIZE = 27F
        const val EXPAND_TEXT_SIZE = 30F
        const val TAG = "PlayletExpandTextView"
        const val MAX_LINES_DEFAULT_UNUSED = 3
        const val DEFAULT_MAX_LINES = 6
        const val DEFAULT_COLLAPSED_LINES = 2
        const val ANIMATION_DURATION = 250F
        const val ELLIPSIS = "..."
    }
}
