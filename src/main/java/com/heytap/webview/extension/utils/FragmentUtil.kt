/*
 * Resolves classes and resources for the styled fragments of the web extension. It maps a fragment
 * class to the activity named in its Style annotation and looks up fragment classes registered by
 * style name in StyleRegister, with a built-in fallback. It also reads a drawable referenced by a
 * theme attribute and toggles the light-status-bar flag on an activity window. The helpers keep no
 * state and can be called in any order.
 */
package com.heytap.webview.extension.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.activity.DefaultStyleFragment
import com.heytap.webview.extension.activity.Style
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.fragment.WebExtFragment

object FragmentUtil {
    /**
     * 根据 fragment 的 Style ，找到对应的 Activity
     */
    fun getActivityClass(fragmentClass: Class<out WebExtFragment>): Class<out FragmentActivity>? {
        // A fragment class without a Style annotation gives null here, and then the method returns
        // null.
        val cls = fragmentClass.getAnnotation(Style::class.java)?.activity?.java
        // The unchecked cast below is reached only after isAssignableFrom confirms that the
        // declared activity is a FragmentActivity subclass, so any other activity type returns
        // null.
        return if (cls != null && FragmentActivity::class.java.isAssignableFrom(cls)) {
            cls as Class<out FragmentActivity>
        } else {
            null
        }
    }

    /**
     * 通过 attr 找到 Drawable
     */
    fun getAttrDrawable(context: Context?, attrRes: Int): Drawable? {
        if (context == null) {
            return null
        }
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        val value = array.peekValue(0)
        var drawable: Drawable? = null
        // Only index 0 is read because exactly one attribute was requested. A TYPE_ATTRIBUTE value
        // is an unresolved reference to another attribute, so no id is taken from it, and an id of
        // 0 also leaves the result null.
        if (value != null && value.type != TypedValue.TYPE_ATTRIBUTE) {
            val id = value.resourceId
            if (id != 0) {
                drawable = AppCompatResources.getDrawable(context, id)
            }
        }
        // The recycle runs on every path after the read, including when no drawable was found.
        array.recycle()
        return drawable
    }

    /**
     * 动态修改状态栏模式（亮/暗）
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setStatusBarModel(activity: Activity?, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        activity ?: return
        val window = activity.window ?: return
        // Passing dark=true sets the light-status-bar bit, and dark=false clears only that bit
        // with an and-not mask, so the other systemUiVisibility bits are kept.
        if (dark) {
            window.decorView.systemUiVisibility =
                (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            window.decorView.systemUiVisibility =
                (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
    }

    /**
     * Falls back to DefaultStyleFragment when nothing is registered under "default".
     */
    fun defaultFragmentClass() = StyleRegister.getFragment("default")
        ?: DefaultStyleFragment::class.java

    /**
     * Returns whatever StyleRegister holds for the name, with no fallback.
     */
    fun findFragmentClass(style: String) = StyleRegister.getFragment(style)
}
