/*
 * A LinearLayout that inflates a privacy-statement page and forwards its button taps to a
 * ButtonListener. The page has statement text in a height-limited scroll view, an agreement text,
 * an agree button and two secondary buttons. Every constructor funnels into initWithStyle, which
 * picks the style resource, inflates the views and fills texts from the COUIFullPageStatement
 * attributes. initAttributes re-reads XML attributes without a default style and inflates only if
 * nothing is inflated yet. The scroll view's size follows orientation and smallest screen width,
 * and is recomputed at inflation and on each configuration change. The public setters then replace
 * texts, colors and sizes on the inflated views.
 */
package com.heytap.yoli.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.view.isVisible

import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.statement.COUIMaxHeightScrollView
import com.coui.appcompat.textutil.COUIChangeTextUtil
import com.heytap.common.utils.getPx
import com.heytap.yoli.component.utils.isSpecialShapedDevice
import com.melvalor.drama.R

/**
 * Theme attribute used as defStyleAttr by the one- and two-argument constructors.
 */
private val DEFAULT_ATTR_RES_ID = R.attr.fullPageStatementStyle

/**
 * Portrait scroll-area height in dp, converted to pixels with getPx.
 */
private const val MIN_SCROLL_HEIGHT = 180

/**
 * Landscape scroll-area height in dp when the smallest screen width is below 600dp.
 */
private const val STATEMENT_TEXT_SCROLL_HEIGHT = 40

/**
 * Landscape scroll-area height in dp when the smallest screen width is 600dp or more.
 */
private const val STATEMENT_TEXT_SCROLL_HEIGHT_LARGER = 60

class NearFullPagePrivacyView : LinearLayout {

    private var exitButton: TextView? = null

    private var appAgreementView: TextView? = null

    private var statementView: TextView? = null

    private var middleButton: TextView? = null

    private var bottomButton: COUIButton? = null

    private var buttonListener: ButtonListener? = null

    private var scrollView: COUIMaxHeightScrollView? = null

    private var layoutInflater: LayoutInflater? = null

    /**
     * Context kept from construction, used for inflation and for every obtainStyledAttributes
     * call.
     */
    private var hostContext: Context? = null

    /**
     * Either the XML style attribute or the passed defStyleAttr; applyStyleColors treats it as an
     * attr or a style by its resource type name.
     */
    private var styleRes: Int = 0

    constructor(context: Context?) : this(context, null, DEFAULT_ATTR_RES_ID)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, DEFAULT_ATTR_RES_ID)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWithStyle(context, attrs, defStyleAttr)
    }

    /**
     * defStyleRes only reaches super; initWithStyle reads attributes with defStyleAttr alone.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initWithStyle(context, attrs, defStyleAttr)
    }

    @SuppressLint("WrongConstant")
    private fun initViews() {
        // The non-null cast makes a null hostContext fail here instead of skipping inflation.
        layoutInflater = hostContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // inflate attaches the layout to this view and returns this view, so the early return is
        // hit only when layoutInflater is null.
        val view = layoutInflater?.inflate(R.layout.yoli_near_full_page_statement_newphone, this)
        view ?: return
        statementView = view.findViewById<View>(R.id.statement_message) as TextView
        appAgreementView = view.findViewById<View>(R.id.privacy_statement) as TextView
        // LinkMovementMethod makes clickable spans in the agreement text respond to taps.
        appAgreementView?.movementMethod = LinkMovementMethod.getInstance()
        bottomButton = view.findViewById<View>(R.id.agree_btn) as COUIButton
        scrollView = view.findViewById<View>(R.id.content_view) as COUIMaxHeightScrollView
        middleButton = view.findViewById<View>(R.id.disagree_btn) as TextView
        exitButton = view.findViewById<View>(R.id.disagree_btn_newphone) as TextView
        scrollView?.isNestedScrollingEnabled = true

        // This must run after scrollView is assigned, because adjustLayoutForConfiguration does
        // nothing while it is null.
        val configuration = context.resources.configuration
        adjustLayoutForConfiguration(configuration)

        statementView?.let { COUIChangeTextUtil.adaptFontSize(it, 2) }
        appAgreementView?.let { COUIChangeTextUtil.adaptFontSize(it, 2) }
        middleButton?.let { COUIChangeTextUtil.adaptFontSize(it, 4) }
        exitButton?.let { COUIChangeTextUtil.adaptFontSize(it, 4) }

        // The listener is read at click time, so setButtonListener may be called after inflation;
        // without a listener, taps do nothing.
        bottomButton?.setOnClickListener { v -> buttonListener?.onBottomButtonClick() }

        middleButton?.setOnClickListener { v -> buttonListener?.onMiddleButtonClick() }

        exitButton?.setOnClickListener { v -> buttonListener?.onExitButtonClick() }
    }

    /**
     * Special-shaped devices keep the layout's own scroll-view size. Otherwise, landscape with a
     * smallest width of 700dp gives 60dp, 400dp gives 40dp, and portrait always gives 180dp.
     */
    private fun adjustLayoutForConfiguration(configuration: Configuration) {
        if (isSpecialShapedDevice().not() && scrollView != null) {
            val params = scrollView?.layoutParams as LayoutParams
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                val minSWBasedatp = resources.configuration.smallestScreenWidthDp
                if (minSWBasedatp >= 600) {
                    val maxHeight = (STATEMENT_TEXT_SCROLL_HEIGHT_LARGER.getPx())
                    params.height = (maxHeight)

                } else {
                    val maxHeight = (STATEMENT_TEXT_SCROLL_HEIGHT.getPx())
                    params.height = (maxHeight)

                }
                // Assigning the params back requests a new layout so the new size takes effect.
                scrollView!!.layoutParams = params

            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                val statementScrollHeight = (MIN_SCROLL_HEIGHT.getPx())
                params.height = (statementScrollHeight)
                scrollView!!.layoutParams = params
            }
        }
    }

    /**
     * Inflates the layout into this view only if it is not inflated yet, and the statement text is
     * applied to both the statement and the agreement views.
     */
    fun initAttributes(context: Context?, attrs: AttributeSet?) {
        this.hostContext = context
        // Inflates only when nothing is inflated yet, so calling this after construction reuses
        // the existing views.
        if (statementView == null) {
            initViews()
        }

        val array = this.hostContext?.obtainStyledAttributes(
            attrs,
            R.styleable.COUIFullPageStatement
        )
        array ?: return
        val agreeButtonText = array.getString(R.styleable.COUIFullPageStatement_COUIAgreeText)
        val disagreeButtonText =
            array.getString(R.styleable.COUIFullPageStatement_COUIDisagreeText)
        val STATEMENT =
            array.getString(R.styleable.COUIFullPageStatement_COUIStatementMessage)
        // The statement message fills both text views; a missing attribute sets them to null,
        // which clears them.
        statementView?.text = STATEMENT
        appAgreementView?.text = STATEMENT
        // Button texts are replaced only when the attribute is present, keeping the layout's text
        // otherwise.
        if (agreeButtonText != null) {
            bottomButton?.text = agreeButtonText
        }
        if (disagreeButtonText != null) {
            // The disagree text goes to the exit button, not the middle one.
            exitButton?.text = disagreeButtonText
        }
        // TypedArray must be recycled after use; nothing reads it after this.
        array.recycle()
    }

    fun initWithStyle(context: Context?, attrs: AttributeSet?, styleAttr: Int) {
        this.hostContext = context
        // An explicit style on the XML tag wins over the default attribute and is stored for
        // applyStyleColors.
        styleRes = if (attrs != null && attrs.styleAttribute != 0) {
            attrs.styleAttribute
        } else {
            styleAttr
        }
        // Unlike initAttributes, this always inflates; it runs once per construction.
        initViews()

        val array = this.hostContext?.obtainStyledAttributes(
            attrs,
            R.styleable.COUIFullPageStatement,
            styleAttr,
            0
        )
        array ?: return
        val agreeButtonText = array.getString(R.styleable.COUIFullPageStatement_COUIAgreeText)
        val disagreeButtonText = array.getString(R.styleable.COUIFullPageStatement_COUIDisagreeText)
        val statementText = array.getString(R.styleable.COUIFullPageStatement_COUIStatementMessage)
        val titleText = array.getString(R.styleable.COUIFullPageStatement_COUITitleDisplay)
        statementView?.text = statementText
        appAgreementView?.text = statementText
        // Both secondary buttons start with the assist text color, which applyStyleColors can
        // later replace with style colors.
        middleButton?.setTextColor(resources.getColor(R.color.color_assist_text_default_dynamic_color))
        exitButton?.setTextColor(resources.getColor(R.color.color_assist_text_default_dynamic_color))
        if (agreeButtonText != null) {
            bottomButton?.text = agreeButtonText
        }
        if (disagreeButtonText != null) {
            exitButton?.text = disagreeButtonText
        }
        array.recycle()
    }

    /**
     * Resolving the type name fails if styleRes is not a valid resource id.
     */
    fun applyStyleColors() {
        val styleType = resources.getResourceTypeName(styleRes)
        var typedArray: TypedArray? = null
        // An "attr" id is passed as defStyleAttr, and a "style" id as defStyleRes. Any other type
        // leaves typedArray null, and no colors change.
        if ("attr" == styleType) {
            typedArray = hostContext?.obtainStyledAttributes(
                null, R.styleable.COUIFullPageStatement, styleRes, 0
            )
        } else if ("style" == styleType) {
            typedArray = hostContext?.obtainStyledAttributes(
                null,
                R.styleable.COUIFullPageStatement,
                0,
                styleRes
            )
        }

        typedArray?.let { array ->
            middleButton?.setTextColor(
                array.getColor(R.styleable.COUIFullPageStatement_statementSecondaryButton, 0)
            )
            exitButton?.setTextColor(
                array.getColor(R.styleable.COUIFullPageStatement_statementSecondaryButton, 0)
            )
            statementView?.setTextColor(
                array.getColor(R.styleable.COUIFullPageStatement_statementTextColor, 0)
            )
            array.recycle()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val buttonLayoutParams = bottomButton?.layoutParams

        // A context built from the new configuration resolves the dimension with that
        // configuration's resource qualifiers.
        buttonLayoutParams?.width = context
            .createConfigurationContext(newConfig)
            .resources
            .getDimensionPixelOffset(R.dimen.coui_statement_button_width_default)

        // The scroll-view size is recalculated for the new orientation.
        adjustLayoutForConfiguration(newConfig)
    }

    @Deprecated("")
    fun setContainer(statementView: View?) {
    }

    fun setAppAdreemnentVisible(visible: Boolean) {
        if (visible) {
            // GONE also removes the agreement text's space from the layout, unlike INVISIBLE.
            appAgreementView?.visibility = View.VISIBLE
        } else {
            appAgreementView?.visibility = View.GONE
        }
    }

    fun setAppAgreement(appAgreement: String?) {
        appAgreementView?.text = appAgreement
    }

    fun setAppAgreement(appAgreement: SpannableString?) {
        appAgreementView?.text = appAgreement
    }

    fun setAppStatement(appStatement: String?) {
        statementView?.text = appStatement
    }

    fun setAppStatement(appStatement: SpannableString?) {
        statementView?.text = appStatement
    }

    fun setButtonText(buttonText: String?) {
        bottomButton?.text = buttonText
    }

    fun setExitButtonText(buttonText: String?) {
        exitButton?.text = buttonText
    }

    /**
     * The String overloads take String arguments; other CharSequence types, such as spans, come
     * here.
     */
    fun setButtonText(buttonText: CharSequence?) {
        bottomButton?.text = buttonText
    }

    fun setExitButtonText(buttonText: CharSequence?) {
        exitButton?.text = buttonText
    }

    fun setExitTextColor(color: Int) {
        exitButton?.setTextColor(color)
    }

    fun setAppStatementTextColor(color: Int) {
        statementView?.setTextColor(color)
    }

    interface ButtonListener {
        fun onMiddleButtonClick()

        fun onBottomButtonClick()

        fun onExitButtonClick()
    }

    fun setButtonListener(listener: ButtonListener?) {
        this.buttonListener = listener
    }

    fun setAppStatement(appStatement: CharSequence?) {
        statementView?.text = appStatement
    }

    fun setButtonWidth(width: Int) {
        val buttonLayoutParams = bottomButton?.layoutParams
        // Returns silently when the button is missing or has no layout params yet. Only the width
        // field changes, so the new width shows on the next layout pass.
        buttonLayoutParams ?: return
        buttonLayoutParams.width = width
    }

    fun setMiddleButtonText(middleButtonText: String?) {
        middleButton?.text = middleButtonText
        // Setting any middle text, even null, also makes the middle button visible.
        middleButton?.isVisible = true
    }


    fun setMiddleButtonText(middleButtonText: CharSequence?) {
        middleButton?.text = middleButtonText
        middleButton?.isVisible = true
    }

    /**
     * Exposes the agreement view so callers can attach spans or handlers to it.
     */
    fun getAppAgreementClickView(): TextView? {
        return appAgreementView
    }

    fun getAppStatementView(): TextView? {
        return statementView
    }

    fun getScrollTextView(): COUIMaxHeightScrollView? {
        return scrollView
    }

    @Deprecated("")
    fun setDeprecatedFlag(flag: Boolean) {
        // Do nothing
    }

    fun setTitleText(title: CharSequence?) {
        // Do nothing
    }

    fun setStatementMaxHeight(maxHeight: Int) {
        // Caps how tall the statement scroll area grows before it scrolls.
        scrollView?.setMaxHeight(maxHeight)
    }

    fun setAppStatementView(statementView: TextView?) {
        // Replaces only the reference; the inflated statement view stays in the layout. Later text
        // and color setters target the new view. Passing null makes the next initAttributes call
        // inflate again.
        this.statementView = statementView
    }

}
