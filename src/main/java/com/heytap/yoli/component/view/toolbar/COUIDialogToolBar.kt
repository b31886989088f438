/*
 * A FrameLayout that inflates the dialog toolbar layout into itself during construction. Its
 * setters pass the title, the colours, the background and the close click listener on to the bound
 * views. Each setter goes through the nullable binding. Because init assigns the binding, calls
 * made after construction reach the views.
 */
package com.heytap.yoli.component.view.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.heytap.yoli.component.databinding.StButtonDialogToolbarBinding
import com.heytap.yoli.component.utils.ContextHelper

class COUIDialogToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr :Int = 0,
    defStyleRes :Int = 0
)  : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var binding: StButtonDialogToolbarBinding? = null

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // The layout is inflated without a parent, so the root's XML layout params are dropped.
        // addView then gives it the FrameLayout defaults.
        binding = StButtonDialogToolbarBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    /** 设置关闭按钮点击事件 */
    fun setToolbarCloseListener(listener: OnClickListener?) {
        // A null listener does nothing: it neither hides the close button nor clears an earlier
        // listener. A non-null listener makes the button visible and attaches to it.
        listener?.let {
            binding?.close?.visibility = VISIBLE
            binding?.close?.setOnClickListener(it)
        }
    }

    /** 设置toolbar的title */
    fun setToolbarTitle(title: String) {
        binding?.title?.text = title
    }

    /** 设置toolbar的title */
    fun setToolbarTitle(titleRes:Int) {
        // The string comes from ContextHelper.instance, not from the view's own context.
        binding?.title?.text = ContextHelper.instance.getString(titleRes)
    }

    /** 获取绑定 */
    fun getRootBinding() = binding

    fun setCloseBtnColor(@ColorInt tintColor:Int) {
        // ColorStateList.valueOf applies one colour to every state, so it replaces any pressed or
        // disabled text colours.
        binding?.close?.setTextColor(ColorStateList.valueOf(tintColor))
    }

    fun setTitleTextColor(@ColorInt tintColor:Int) {
        binding?.title?.setTextColor(tintColor)
    }

    fun setTitleTextColorRes(@ColorRes colorRes:Int) {
        binding?.title?.setTextColor(ContextCompat.getColor(context,colorRes))
    }

    fun setToolbarBackgroundColor(@ColorInt backgroundColor:Int) {
        binding?.root?.setBackgroundColor(backgroundColor)
    }

    fun setToolbarBackgroundColorRes(@ColorRes backgroundColorRes:Int) {
        setToolbarBackgroundColor(ContextHelper.instance.getColor(backgroundColorRes))
    }
}
