/*
 * A LinearLayout that inflates a statement layout into itself with a title, a prompt whose links
 * are clickable, and confirm and exit buttons. Button clicks go to an optional ButtonListener.
 * Both constructors call attachContext, which stores the context and runs initViews. The text
 * setters write to the views found during inflation and do nothing if those views were never set.
 * On a configuration change, both buttons' widths are recomputed from a dimension resource.
 */
package com.heytap.yoli.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.coui.appcompat.button.COUIButton

class SimpleDialogPageStatement : LinearLayout {
    private var titleView: TextView? = null
    private var promptView: TextView? = null
    private var confirmButton: COUIButton? = null
    private var exitButton: COUIButton? = null
    private var inflater: LayoutInflater? = null
    /**
     * This field is separate from the View's own context, is set only by attachContext, and is
     * used only to look up the inflater.
     */
    private var context: Context? = null

    private var buttonListener: ButtonListener? = null

    // 2130969313 is the default style attribute resource
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 2130969313) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attachContext(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        attachContext(context)
    }

    @SuppressLint("WrongConstant")
    private fun initViews() {
        inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With this as the root, the layout is attached to this view and the root is returned.
        val view = inflater?.inflate(2131559089, this)
        if (view == null) {
            return
        }
        titleView = view.findViewById<TextView>(2131363977)!!
        promptView = view.findViewById<TextView>(2131363970)!!
        // LinkMovementMethod lets links in the prompt text respond to taps.
        promptView!!.movementMethod = LinkMovementMethod.getInstance()

        confirmButton = view.findViewById<COUIButton>(2131362029)!!
        exitButton = view.findViewById<COUIButton>(2131362033)!!

        // The listener is read at click time, so it may be set after construction; while it is
        // null, clicks are ignored.
        confirmButton?.setOnClickListener {
            buttonListener?.onConfirm()
        }

        exitButton?.setOnClickListener {
            buttonListener?.onExitButtonClick()
        }


    }

    fun attachContext(context: Context?) {
        this.context = context

        initViews()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        // A context built from newConfig resolves the dimension for the new configuration rather
        // than the view's current resources.
        val context = getContext().createConfigurationContext(newConfig)
        val width =
            context.resources.getDimensionPixelOffset(R.dimen.vw_statement_button_width)
        confirmButton?.layoutParams?.width = width
        exitButton?.layoutParams?.width = width
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Passing null stops clicks from being forwarded.
     */
    fun setButtonListener(listener: ButtonListener?) {
        buttonListener = listener
    }

    fun setConfirmButtonText(text: String?) {
        confirmButton?.setText(text)
    }

    fun setExitButtonText(text: String?) {
        exitButton?.setText(text)
    }

    fun setPromptContent(text: String?) {
        promptView?.setText(text)
    }

    fun setTitleText(text: String?) {
        titleView?.setText(text)
    }

    interface ButtonListener {
        fun onConfirm()
        fun onExitButtonClick()
    }


}
