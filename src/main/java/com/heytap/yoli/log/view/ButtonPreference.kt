/*
 * A preference row that shows a COUIButton in its widget slot. It forwards clicks to one optional
 * ButtonClickListener. The label comes from the first styleable attribute at inflation, or later
 * from setButtonText, which stores it and asks for a rebind. onBindViewHolder then looks up the
 * button again and applies the stored text on every bind.
 */
package com.heytap.yoli.log.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.preference.COUIPreference
import com.melvalor.drama.R

class ButtonPreference : COUIPreference {

    private var listener: ButtonClickListener? = null

    private var text: CharSequence? = ""
    private var button: COUIButton? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        2130970790
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr) {
        // The bind step looks up button_preference_button inside this widget layout. If that view
        // is missing, no click handler or text is set.
        setWidgetLayoutResource(2131558959)

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonPreference,
            defStyleAttr,
            defStyleRes
        )
        // getText gives null when the attribute is absent. The TypedArray has to be recycled after
        // reading.
        text = a.getText(0)
        a.recycle()
    }

    fun setButtonText(text: CharSequence?) {
        // TextUtils.equals treats two nulls as equal, so setting the same text again does not
        // trigger a rebind.
        if (!TextUtils.equals(text, this.text)) {
            this.text = text
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        button = holder.findViewById(R.id.button_preference_button) as? COUIButton
        button?.let {
            it.setOnClickListener { v ->
                dispatchClick(this, v)
            }
            // Null or empty text leaves whatever label the layout already gives the button.
            text?.let { t ->
                if (t.isNotEmpty()) {
                    it.text = text
                }
            }
        }
    }

    private fun dispatchClick(preference: ButtonPreference, view: View?) {
        preference.listener?.onClick(view)
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnButtonClickListener(listener: ButtonClickListener) {
        this.listener = listener
    }

    interface ButtonClickListener {
        fun onClick(v: View?)
    }
}
