package com.heytap.common.ad.widget

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.common.ad.bean.PkgPermissBean

/**
 * The bottom-sheet page of the permissions an ad's app asks for: the "permission" title, then each
 * permission's label over its description.
 */
class PkgPermissDialogFragment : COUIPanelFragment() {

    private var pkgPermissBean: PkgPermissBean? = null

    override fun initView(panelView: View?) {
        super.initView(panelView)
        val context = context ?: return
        setTitleView(TextView(context).apply { setText(R.string.bizcom_ad_permission) })
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        pkgPermissBean?.permissList?.forEach { permiss ->
            list.addView(TextView(context).apply {
                text = permiss.getOrNull(0)
                setTypeface(typeface, Typeface.BOLD)
            })
            list.addView(TextView(context).apply { text = permiss.getOrNull(1) })
        }
        (contentView as ViewGroup).addView(ScrollView(context).apply { addView(list) })
    }

    companion object {
        fun newInstance(pkgPermissBean: PkgPermissBean): PkgPermissDialogFragment =
            PkgPermissDialogFragment().apply { this.pkgPermissBean = pkgPermissBean }
    }
}
