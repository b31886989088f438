/*
 * Renders one settings-list row from a fixed inflated layout. The row shows either a single title
 * or a title with subtitle, plus an optional arrow, switch container, status text and extra text.
 * Styled XML attributes are read once in the constructor into private fields. Then setEnable
 * applies colours and alpha, and refreshViews applies visibility, texts, padding for the row's
 * place in a group, and bold typeface. The public setters afterwards write straight into the child
 * views and leave those fields unchanged.
 */
package com.melvalor.drama.mine.ui.settings.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.setDefaultTypeface
import com.melvalor.drama.R

/**
 * The layout is inflated into this view itself; a child lookup that finds nothing leaves its field
 * null, and every later access goes through a safe call.
 */
@SuppressLint("Recycle", "CustomViewStyleable")
class CommonSettingItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {

    /**
     * Container whose padding setLocation adjusts to the row's place in its group.
     */
    private var contentLayout: LinearLayout? = null

    var tvSingleTitle: TextView? = null
        private set

    private var dualTitleLayout: RelativeLayout? = null
    private var tvTitle: TextView? = null

    private var tvSubTitle: TextView? = null

    private var switchFrame: FrameLayout? = null
    /**
     * Read-only access to the switch container, the same object that setEnable fades and makes
     * clickable or not.
     */
    val switchLayout: View?
        get() = switchFrame

    private var tvStatus: TextView? = null

    private var ivArrow: ImageView? = null

    var tvExtra: TextView? = null
        private set


    private var divider: View? = null

    /**
     * Layout variant from xif_type: 0 shows the single title, 1 the title and subtitle pair; any
     * other value leaves both as inflated and sets no texts.
     */
    private var type: Int = 0
    private var titleText = ""
    private var subTitleText = ""
    private var statusText = ""


    /**
     * Defaults used when the view is built without XML attributes; horizontalPadding then stays 0,
     * so rows created in code get no side padding.
     */
    private var showArrow = true
    private var showSwitch: Boolean = false
    private var enabled = true
    private var horizontalPadding = 0f
    private var location = LOCATION_MIDDLE
    /**
     * BOLD_TITLE or BOLD_SUBTITLE selects which text gets the default typeface; UNSET changes
     * none.
     */
    private var contentBold = UNSET

    init { // 初始化
        inflate(context, R.layout.layout_common_setting_item, this)
        contentLayout = findViewById(R.id.v_divider)
        tvSingleTitle = findViewById(R.id.tv_title)
        dualTitleLayout = findViewById(R.id.rl_dual_title)
        tvTitle = findViewById(R.id.tv_main_title)
        tvSubTitle = findViewById(R.id.tv_sub_title)
        switchFrame = findViewById(R.id.fl_switch_view)
        tvStatus = findViewById(R.id.tv_status)
        ivArrow = findViewById(R.id.iv_right_arrow)
        tvExtra = findViewById(R.id.tv_extra)
        divider = findViewById(R.id.v_divider_line)

        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.MelvalorCommonSettingItemView
            )
            type = typedArray.getInt(R.styleable.MelvalorCommonSettingItemView_xif_type, 0)
            titleText = typedArray.getString(R.styleable.MelvalorCommonSettingItemView_title) ?: ""
            subTitleText = typedArray.getString(R.styleable.MelvalorCommonSettingItemView_sub_title) ?: ""
            statusText = typedArray.getString(R.styleable.MelvalorCommonSettingItemView_status) ?: ""
            showArrow = typedArray.getBoolean(R.styleable.MelvalorCommonSettingItemView_xif_showArrow, true)
            showSwitch = typedArray.getBoolean(R.styleable.MelvalorCommonSettingItemView_xif_showSwitch, false)
            enabled = typedArray.getBoolean(R.styleable.MelvalorCommonSettingItemView_xif_enabled, true)
            // A value outside the four LOCATION_ constants makes setLocation do nothing, leaving
            // padding as inflated.
            location = typedArray.getInt(R.styleable.MelvalorCommonSettingItemView_xif_location, LOCATION_MIDDLE)
            contentBold =
                typedArray.getInt(R.styleable.MelvalorCommonSettingItemView_xif_contentBold, UNSET)
            // Falls back to the 15dp dimension only when the attribute is absent; the result is in
            // pixels, which setLocation truncates with toInt.
            horizontalPadding =
                typedArray.getDimension(
                    R.styleable.MelvalorCommonSettingItemView_xif_contentHorizontalPadding,
                    ResourceHelper.getDimension2(R.dimen.oplus_15dp)
                )
            typedArray.recycle()
        }

        setEnable(enabled)
        refreshViews()
    }

    /**
     * Applies the stored fields to the child views; the check before each visibility assignment
     * skips setting a value the view already has.
     */
    private fun refreshViews() {
        // A switch and an arrow never show together: showSwitch true overrides an xif_showArrow of
        // true.
        if (showSwitch) {
            showArrow = false
        }
        when (type) {
            // single title
            0 -> {
                tvSingleTitle?.also {
                    if (it.visibility != View.VISIBLE)
                        it.visibility = View.VISIBLE
                }
                dualTitleLayout?.also {
                    if (it.visibility != View.GONE)
                        it.visibility = View.GONE
                }

                ivArrow?.also {

                    if (showArrow) {
                        if (it.visibility != VISIBLE)
                            it.visibility = VISIBLE
                    } else {
                        if (it.visibility != GONE)
                            it.visibility = GONE
                    }
                }

                switchFrame?.also {
                    if (showSwitch) {
                        if (it.visibility != VISIBLE)
                            it.visibility = VISIBLE
                    } else {
                        if (it.visibility != GONE)
                            it.visibility = GONE
                    }
                }

                tvSingleTitle?.text = titleText
                tvStatus?.text = statusText
            }

            // title with subtitle
            1 -> {
                tvSingleTitle?.also {
                    if (it.visibility != View.GONE)
                        it.visibility = View.GONE
                }
                dualTitleLayout?.also {
                    if (it.visibility != View.VISIBLE)
                        it.visibility = View.VISIBLE
                }

                ivArrow?.also {

                    if (showArrow) {
                        if (it.visibility != VISIBLE)
                            it.visibility = VISIBLE
                    } else {
                        if (it.visibility != GONE)
                            it.visibility = GONE
                    }
                }

                switchFrame?.also {
                    if (showSwitch) {
                        if (it.visibility != VISIBLE)
                            it.visibility = VISIBLE
                    } else {
                        if (it.visibility != GONE)
                            it.visibility = GONE
                    }
                }

                tvTitle?.text = titleText
                tvSubTitle?.text = subTitleText
                tvStatus?.text = statusText
            }
        }
        // Padding and bold run after the when block, so they apply even for an unknown type value.
        setLocation(location)
        setContentBold(contentBold)
    }


    /**
     * Only adds weight; another value does not reset a typeface already applied. Example:
     * BOLD_SUBTITLE restyles tvSubTitle and leaves both title views as inflated.
     */
    private fun setContentBold(bold: Int) {
        when (bold) {
            BOLD_TITLE -> {
                tvSingleTitle?.apply {
                    setTypeFace(this)
                }
                tvTitle?.apply {
                    setTypeFace(this)
                }

            }

            BOLD_SUBTITLE -> {
                tvSubTitle?.apply {
                    setTypeFace(this)
                }
            }

        }
    }




    /**
     * Disabled rows use one grey for every text and fade the arrow and switch to 30% opacity;
     * enabled rows restore the dark title colour, a lighter secondary colour and full opacity.
     */
    fun setEnable(enabled: Boolean) {
        if (enabled) {
            tvSingleTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FF3A3B42))
            tvTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FF3A3B42))

            tvSubTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FF8A8C97))
            tvExtra?.setTextColor(ResourceHelper.getColor(R.color.common_color_FF8A8C97))
            tvStatus?.setTextColor(ResourceHelper.getColor(R.color.common_color_FF8A8C97))
            ivArrow?.alpha = 1.0f
            switchFrame?.alpha = 1.0f
        } else {
            tvSingleTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))
            tvTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))

            tvSubTitle?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))
            tvExtra?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))
            tvStatus?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))
            ivArrow?.alpha = 0.3f
            switchFrame?.alpha = 0.3f
        }
        // Only the switch container loses clickability; the row and its other children keep their
        // click state.
        switchFrame?.isClickable = enabled
    }

    /**
     * Sides get horizontalPadding in all four cases, and a 5dp edge is added at the top for TOP,
     * at the bottom for BOTTOM, and at both for SINGLE. Example with the 15dp default: SINGLE
     * gives 15dp left and right and 5dp top and bottom.
     */
    fun setLocation(location: Int) {
        when (location) {
            LOCATION_TOP -> {
                contentLayout?.setPadding(
                    horizontalPadding.toInt(),
                    ResourceHelper.getDimension2(R.dimen.oplus_5dp).toInt(),
                    horizontalPadding.toInt(),
                    0
                )
            }

            LOCATION_MIDDLE -> {
                contentLayout?.setPadding(
                    horizontalPadding.toInt(),
                    0,
                    horizontalPadding.toInt(),
                    0
                )
            }

            LOCATION_BOTTOM -> {
                contentLayout?.setPadding(
                    horizontalPadding.toInt(),
                    0,
                    horizontalPadding.toInt(),
                    ResourceHelper.getDimension2(R.dimen.oplus_5dp).toInt()
                )
                // BOTTOM and SINGLE hide the divider, while TOP and MIDDLE never make it visible,
                // so a row set to BOTTOM keeps its divider hidden after a later MIDDLE.
                divider?.also {
                    if (it.visibility != GONE)
                        it.visibility = GONE
                }

            }
            LOCATION_SINGLE -> {
                contentLayout?.setPadding(
                    horizontalPadding.toInt(),
                    ResourceHelper.getDimension2(R.dimen.oplus_5dp).toInt(),
                    horizontalPadding.toInt(),
                    ResourceHelper.getDimension2(R.dimen.oplus_5dp).toInt()
                )
                divider?.also {
                    if (it.visibility != GONE)
                        it.visibility = GONE
                }
            }
        }
    }

    /**
     * Writes both title views regardless of type, so the hidden one just holds the text as well;
     * titleText is not changed.
     */
    fun setTitle(title: String?) {
        tvSingleTitle?.text = title
        tvTitle?.text = title
    }

    fun setSubTitle(subTitle: String?) {
        tvSubTitle?.text = subTitle
    }

    fun setExtra(extra: String?) {
        tvExtra?.text = extra
    }




    private fun setTypeFace(view: TextView) {
        view.setDefaultTypeface()
    }

    /**
     * Recolours any TextView from a colour resource and ignores a null view; a later setEnable
     * call overrides the colour.
     */
    fun setTextColorRes(view: TextView?, @ColorRes res: Int) {
        view?.setTextColor(ResourceHelper.getColor(res))
    }


    fun setStatusText(text: String?) {
        tvStatus?.text = text
    }

    companion object {
        const val LOCATION_TOP = 0
        const val LOCATION_MIDDLE = 1
        const val LOCATION_BOTTOM = 2
        const val LOCATION_SINGLE = 3

        const val BOLD_TITLE = 0
        const val BOLD_SUBTITLE = 1

        /**
         * Sentinel used for contentBold; it matches neither bold constant, so no typeface is
         * applied.
         */
        const val UNSET = -1
    }


}
