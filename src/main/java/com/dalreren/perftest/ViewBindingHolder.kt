/*
 * Returns the held object as a View, or a ViewBinding's root; anything else, null included, throws
 * UnsupportedOperationException.
 */
package com.dalreren.perftest

import android.view.View
import androidx.viewbinding.ViewBinding

class ViewBindingHolder(var binding: Any?) {

    val rootView: View
        get() = when {
            binding is View -> binding as View
            binding is ViewBinding -> (binding as ViewBinding).root
            else -> throw UnsupportedOperationException()
        }

}
