package com.melvalor.drama.mine.ui.settings.userinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.coui.appcompat.preference.COUIJumpPreference
import com.melvalor.drama.R

/**
 * Jump Preference with custom styling for title mode and padding.
 *
 * <p>Wraps [COUIJumpPreference] and applies custom title display mode
 * (single-line vs multi-line) and integratable padding values for the
 * internal value widget.</p>
 *
 */
@SuppressLint("Recycle")
internal class JumpPreference(context: Context?, attrs: AttributeSet?) : COUIJumpPreference(context, attrs) {
    private var listener: PreferenceClickListener? = null
    /**
     * 1 means single-line titles; any other value leaves the title's line settings untouched.
     */
    private var mTitleMode: Int = 1
    private var mPaddingLeft: Int = R.dimen.mine_empty_blank_view_height_40
    private var mPaddingTop: Int = 0
    private var mPaddingRight: Int = 0
    private var mPaddingBottom: Int = 0

    /**
     * Reads custom title mode and padding attributes from the XML styleable.
     */
    init {
        // The typed array is recycled once all attributes have been read.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.yoliJumpPreference)
        mTitleMode = typedArray.getInt(R.styleable.yoliJumpPreference_titleMode, 1)
        // The fallback is the resolved pixel size of the default dimension resource.
        mPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.yoliJumpPreference_integratable_padding_left, getContext().resources.getDimensionPixelSize(R.dimen.mine_empty_blank_view_height_40))
        mPaddingTop = typedArray.getDimensionPixelSize(R.styleable.yoliJumpPreference_integratable_padding_top, 0)
        mPaddingRight = typedArray.getDimensionPixelSize(R.styleable.yoliJumpPreference_integratable_padding_right, 0)
        mPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.yoliJumpPreference_integratable_padding_bottom, 0)
        typedArray.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val titleView = holder.findViewById(android.R.id.title) as? TextView
        // Only forces one line; other modes do not reset a line limit set earlier, so a reused
        // holder keeps whatever state it had.
        if (titleView != null && mTitleMode == 1) {
            titleView.setSingleLine(true)
            titleView.maxLines = 1
        }

        val integratableViewId = 2131362301
        val additionalView =
            holder.findViewById(integratableViewId) as? TextView
        // Padding is applied before the base bind, so anything the base class sets on this view
        // afterwards takes precedence.
        additionalView?.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom)
        super.onBindViewHolder(holder)
    }

    /**
     * Forwards the click to the registered listener with the preference key and title.
     */
    override fun onClick() {
        // Replaces the base click handling; with no listener set, a click does nothing.
        listener?.onPreferenceValueClick(key, title)
    }

    /**
     * Registers a callback for preference value click events.
     */
    fun setListener(listener: PreferenceClickListener) {
        this.listener = listener
    }
}
