/*
 * Looks up the registered WebProFragment class for a style name, and finds the host activity class
 * from a fragment class's Style annotation.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity

import com.heytap.webpro.annotation.Style
import com.heytap.webpro.core.StyleRegister
import com.heytap.webpro.core.WebProFragment

/**
 * 封装对样式注册表的访问
 */
object WebProStyleRegistry {
    fun getFragmentClass(style: String): Class<out WebProFragment>? = StyleRegister.getFragment(style)

    fun getActivityClassFor(fragmentClass: Class<out WebProFragment>): Class<out FragmentActivity>? {
        val style = fragmentClass.getAnnotation(Style::class.java)
        val activityCls = style?.activity?.java
        // Returns null when the fragment class has no Style annotation or the annotated activity
        // is not a FragmentActivity subtype, so the unchecked cast runs only after
        // isAssignableFrom confirms the type.
        return if (activityCls != null && FragmentActivity::class.java.isAssignableFrom(activityCls)) {
            @Suppress("UNCHECKED_CAST")
            activityCls as Class<out FragmentActivity>
        } else null
    }
}
