package com.dalreren.perftest

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.heytap.common.utils.getDp
import com.melvalor.drama.mine.R

/**
 * The content of the notice a document page shows before the user has agreed to the privacy
 * terms: the page loads the document from the network, so it asks for the agreement first.
 */
object DialogViewHelper {

    @JvmStatic
    fun createContentView(context: Context): View {
        return TextView(context).apply {
            id = R.id.mine_privacy_notice_message
            text = context.getString(R.string.mine_privacy_notice_message)
            setPadding(getDp(24), getDp(16), getDp(24), getDp(8))
        }
    }

    /** Once the dialog shows, a notice taller than the dialog (large fonts) scrolls inside it. */
    @JvmStatic
    fun onDialogShown(dialog: AlertDialog?) {
        dialog?.findViewById<TextView>(R.id.mine_privacy_notice_message)?.movementMethod =
            ScrollingMovementMethod.getInstance()
    }
}
