/*
 * Shows text that, when longer than maxLines, is folded into maxLines - 1 full lines in
 * contentTextView, with the rest in a one-line, end-ellipsized expandTextView. An action TextView
 * switches its label between the collapse and expand strings. init reads the styled attributes and
 * inflates the layout. setContent binds the text and then, in a posted pass, chooses the short or
 * the folded display. Tapping the action view calls toggle, which re-applies a folded layout in a
 * posted call that reads line ends and slices fullText at them.
 */
package com.melvalor.drama.voicebook.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.math.min

import com.heytap.yoli.component.utils.ResourceUtils
import com.melvalor.drama.R

import com.dalreren.perftest.FoldOrExpandListener

/**
 * 自定义文本展开控件
 *  初始默认展示指定行数，超出折叠
 *  文案较长展开后默认展示
 */
class ExpandableTextView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(mContext, attrs, defStyle) {

    companion object {
        const val TAG = "PlayletExpandTextView"
        const val DEFAULT_MAX_LINES = 3
        const val UNLIMITED_LINES = Int.MAX_VALUE
    }

    /**
     * 文案是否展开
     */
    private var expanded = false

    // 界面大框
    private var contentView: View? = null

    // 折叠时只显示 maxLines 行内容的部分
    private var contentContainer: RelativeLayout? = null
    private var contentTextView: TextView? = null

    // 展开控件, 展开显示更多的文案内容, 如 展开收缩提示, 底部展开部分全文部分
    private var expandTextView: TextView? = null
    private var expandContainer: LinearLayout? = null
    private var actionTextView: TextView? = null

    private var foldOrExpandListener: FoldOrExpandListener? = null

    private var maxLines = 3
    private var lineLimit: Int = UNLIMITED_LINES

    // 文字提示收起颜色
    private var textColor = Color.WHITE

    private var collapseText: String? = null
    private var expandText: String? = null
    /**
     * Holds the content with newlines removed. contentTextView is given this same string, so
     * offsets from its layout can index fullText directly in the substring calls.
     */
    private var fullText = ""

    // 展开收起文案样式
    private var foldStyle = 0

    init {
        // Attributes are read by their position in the VoiceBookExpandTVStyle array, so each index
        // has to follow that array's order.
        val typedArray = mContext.obtainStyledAttributes(
            attrs,
            R.styleable.VoiceBookExpandTVStyle
        )
        maxLines = typedArray.getInt(3,
            DEFAULT_MAX_LINES
        )
        lineLimit = typedArray.getInt(2,
            UNLIMITED_LINES)
        collapseText =
            typedArray.getString(1)
        expandText =
            typedArray.getString(5)
        foldStyle =
            typedArray.getInt(6, 0)
        typedArray.recycle()

        initViews()
    }


    /**
     * 按 lineLimit 与实际行数中较小者显示文案，剩余文字显示在右下角
     */
    private fun showCollapsed() {
        // The update is posted so it runs after pending layout. Inside the lambda, this is the
        // enclosing ExpandableTextView, and return@post drops the update if contentTextView is
        // null by then.
        contentTextView?.post {
            applyCollapsedLayout(contentTextView ?: return@post, this)
        }
        expandTextView?.isVisible = true
        actionTextView?.text = expandText
    }

    private fun showExpanded() {
        contentTextView?.post {
            applyExpandedLayout(contentTextView ?: return@post, this)
        }
        expandTextView?.isVisible = true
        actionTextView?.text = collapseText
    }

    /**
     * 初始化所有视图
     */
    private fun initViews() {
        contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.voicebook_expandable_text_view, this)
        if (contentView != null) {
            contentContainer = findViewById(R.id.voicebook_content_container)
            contentTextView = findViewById(R.id.voicebook_content_tv)

            // 展开部分
            expandContainer = findViewById(R.id.voicebook_expand_container)
            expandTextView = findViewById(R.id.voicebook_expand_tv)
            actionTextView = findViewById(R.id.voicebook_action_tv)
        }

        //设置默认显示样式
        actionTextView?.text = collapseText
        // Starts in the folded shape with maxLines - 1 lines and the expand container hidden until
        // setContent finds the text is long.
        contentTextView?.setLines(maxLines - 1)
        expandContainer?.visibility = GONE
        actionTextView?.setOnClickListener { toggle() }
    }

    private fun bindText(content: String) {
        textColor = ResourceUtils.getColor(R.color.common_common_white)
        actionTextView?.text = collapseText
        contentTextView?.run {
            text = content
            isVisible = true
            setLines(this@ExpandableTextView.maxLines - 1)
            ellipsize = null
        }
        // Ellipsis applies only to the one-line remainder view; the content view has ellipsize
        // cleared just above.
        expandTextView?.run {
            isVisible = false
            ellipsize = TextUtils.TruncateAt.END
            setLines(1)
        }
    }

    /**
     * 展开收起的toggle功能
     */
    private fun toggle() {
        // When expanded is true, this applies the maxLines-based layout. When it is false, it
        // notifies the listener first and applies the lineLimit-based layout. The flag flips after
        // either branch.
        if (expanded) {
            showExpanded()
        } else {
            foldOrExpandListener?.onFoldOrExpand()
            showCollapsed()
        }
        expanded = expanded.not()
    }

    /**
     * 设置文本内容
     */
    fun setContent(content: String?) {
        // A null text, or one that is empty once newlines are removed, returns early and leaves
        // the earlier content shown.
        fullText = content?.replace("\n", "") ?: ""
        if (TextUtils.isEmpty(fullText)) return
        bindText(fullText)
        expanded = false
        // Posted so contentTextView has been laid out with the new text before its lineCount and
        // layout are read.
        contentContainer?.post {
            contentTextView?.let { contentTextView ->
                val layout = contentTextView.layout
                // 文案较短，默认显示全部，无收起状态
                if (contentTextView.lineCount <= maxLines) {
                    contentTextView.isVisible = true
                    contentTextView.text = fullText
                    // Setting the lines to the current lineCount sizes the view to exactly the
                    // text's lines.
                    contentTextView.setLines(contentTextView.lineCount)
                    expandContainer?.isVisible = false
                }
                else {
                    // 文案较长，默认展示部分，可展开
                    contentTextView.isVisible = true
                    expandContainer?.isVisible = true
                    contentTextView.setLines(maxLines - 1)
                    // 展开右下角的文本
                    if (layout != null) {
                        // getLineEnd(maxLines - 2) is the offset just past the last line kept in
                        // contentTextView. Example: with maxLines 3, two lines are kept; if they
                        // end at offset 40, the characters from 40 onward go into expandTextView.
                        val expandText =
                            fullText.substring(layout.getLineEnd(maxLines - 2))
                        expandTextView?.run {
                            text = expandText
                            isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * onFoldOrExpand is called only from toggle, in the branch taken while expanded is false.
     */
    fun setFoldOrExpandListener(foldOrExpandListener: FoldOrExpandListener) {
        this.foldOrExpandListener = foldOrExpandListener
    }

    private fun applyCollapsedLayout(textView: TextView, expandTextView: ExpandableTextView) {
        // 按 lineLimit 与实际行数中较小者显示
        val validLines = min(textView.lineCount, expandTextView.lineLimit)
        textView.isVisible = true
        // With the default UNLIMITED_LINES, validLines equals lineCount. For example, 6 lines
        // keeps 5 here, and the text after getLineEnd(4) goes below. validLines must be at least 2
        // for that index to be non-negative.
        textView.setLines(validLines - 1)
        val layout = textView.layout
        if (layout != null) {
            // 展开右下角的文本
            val expandText = expandTextView.fullText.substring(layout.getLineEnd(validLines - 2))
            expandTextView.expandTextView?.run {
                text = expandText
                isVisible = true
            }
        }
    }

    private fun applyExpandedLayout(textView: TextView, expandTextView: ExpandableTextView) {
        // 按 maxLines 显示
        textView.isVisible = true
        textView.setLines(expandTextView.maxLines - 1)
        val layout = textView.layout
        if (layout != null) {
            // 展开右下角的文本
            val expandText = expandTextView.fullText.substring(layout.getLineEnd(expandTextView.maxLines - 2))
            expandTextView.expandTextView?.run {
                text = expandText
                isVisible = true
            }
        }
    }

}
