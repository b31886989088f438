package com.dalreren.perftest

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.melvalor.drama.mine.R

/** Opens a PDF document (a link a web page follows) in the device's PDF viewer. */
object PdfViewerHelper {
    private const val TAG = "PdfViewerHelper"

    @JvmStatic
    fun openPdf(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No PDF viewer: any app that opens the address (a browser) takes it.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e2: ActivityNotFoundException) {
                ShortDramaLogger.logErrorMsg(TAG, "no app opens $url")
                ToastEx.makeText(activity, R.string.mine_pdf_no_viewer_tips, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
