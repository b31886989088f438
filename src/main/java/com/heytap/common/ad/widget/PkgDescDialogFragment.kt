package com.heytap.common.ad.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.coui.appcompat.panel.COUIPanelFragment

/**
 * The bottom-sheet page of an ad's app description: the "app description" title over the text.
 */
class PkgDescDialogFragment : COUIPanelFragment() {

    override fun initView(panelView: View?) {
        super.initView(panelView)
        val context = context ?: return
        setTitleView(TextView(context).apply { setText(R.string.bizcom_ad_app_desc) })
        val desc = TextView(context).apply { text = arguments?.getString(KEY_DESC) }
        (contentView as ViewGroup).addView(ScrollView(context).apply { addView(desc) })
    }

    companion object {
        private const val KEY_DESC = "desc"

        fun newInstance(desc: String): PkgDescDialogFragment =
            PkgDescDialogFragment().apply { arguments = bundleOf(KEY_DESC to desc) }
    }
}
