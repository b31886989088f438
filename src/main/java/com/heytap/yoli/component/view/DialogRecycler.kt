package com.heytap.yoli.component.view

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Ties a shown dialog to the page it belongs to, so the dialog's window is not leaked. */
object DialogRecycler {

    /** Dismisses [dialog] when the page (lifecycle owner) under its context is destroyed. */
    @JvmStatic
    fun recycle(dialog: Dialog?) {
        if (dialog == null) return
        var context: Context? = dialog.context
        while (context !is LifecycleOwner && context is ContextWrapper) {
            context = context.baseContext
        }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })
    }
}
